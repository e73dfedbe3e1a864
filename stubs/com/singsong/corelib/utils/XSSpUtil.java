package com.singsong.corelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for corelib's XSSpUtil: the app's SharedPreferences, where the login is kept.
 */
public class XSSpUtil {
	private static final String NAME = "xs_sp";
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSp() {
		return sp;
	}

	/**
	 * Clears the stored login: token, user and logged-in state.
	 */
	public static void logout() {
		sp.edit().clear().apply();
	}
}
