package com.singsong.corelib.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.singsong.corelib.core.ActivityManager;

/**
 * Stand-in for corelib's BaseActivity: an Activity that ActivityManager tracks while it lives.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().remove(this);
		super.onDestroy();
	}

	protected View initSkinView() {
		return null;
	}

	protected boolean isStateColor() {
		return false;
	}
}
