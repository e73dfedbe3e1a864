package com.galnerex.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.singsong.corelib.utils.XSSpUtil;

/**
 * Whether the user is logged in, is a vip and asked to be remembered, in the app's store.
 */
public class LoginStateManager {
	private final SharedPreferences sp;

	private LoginStateManager(Context context) {
		sp = context.getSharedPreferences(XSSpUtil.NAME, Context.MODE_PRIVATE);
	}

	public static LoginStateManager getInstance(Context context) {
		return new LoginStateManager(context);
	}

	public void setVip(boolean vip) {
		sp.edit().putBoolean("vip", vip).apply();
	}

	public void setLoggedIn(boolean loggedIn) {
		sp.edit().putBoolean("loggedIn", loggedIn).apply();
	}

	public void setRememberMe(boolean rememberMe) {
		sp.edit().putBoolean("rememberMe", rememberMe).apply();
	}
}
