package com.galnerex.app;

import android.app.Application;

import com.singsong.corelib.utils.XSSpUtil;

/**
 * Opens, before any screen, the store that the login goes to.
 */
public class LoginApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		XSSpUtil.init(this);
	}
}
