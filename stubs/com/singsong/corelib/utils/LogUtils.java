package com.singsong.corelib.utils;

import android.util.Log;

/**
 * Stand-in for corelib's LogUtils: writes to android.util.Log.
 */
public class LogUtils {
	private static final String TAG = "LogUtils";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
