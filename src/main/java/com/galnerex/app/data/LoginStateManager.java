package com.galnerex.app.data;

import android.content.Context;

import com.singsong.corelib.utils.XSSpUtil;

/**
 * Whether the user is logged in, is a vip and asked to be remembered, in the app's store.
 */
public class LoginStateManager {
	private static final LoginStateManager INSTANCE = new LoginStateManager();

	public static LoginStateManager getInstance(Context context) {
		return INSTANCE;
	}

	public void setVip(boolean vip) {
		XSSpUtil.getSp().edit().putBoolean("vip", vip).apply();
	}

	public void setLoggedIn(boolean loggedIn) {
		XSSpUtil.getSp().edit().putBoolean("loggedIn", loggedIn).apply();
	}

	public void setRememberMe(boolean rememberMe) {
		XSSpUtil.getSp().edit().putBoolean("rememberMe", rememberMe).apply();
	}
}
