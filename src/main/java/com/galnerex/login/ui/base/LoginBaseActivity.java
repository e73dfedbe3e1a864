/*
 * Registers each instance with EventBusManager in onCreate and unregisters it in onDestroy.
 * Between the two, onEventHandler is called on the main thread for each MessageEvent posted, and
 * subclasses override it to react.
 */
package com.galnerex.login.ui.base;

import android.os.Bundle;

import com.singsong.corelib.core.EventBusManager;
import com.singsong.corelib.core.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the events of EventBusManager, on the main thread, while it lives.
 */
public class LoginBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusManager.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBusManager.getInstance().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventHandler(EventBusManager.MessageEvent event) {
	}
}
