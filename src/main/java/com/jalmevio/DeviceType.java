/*
 * Maps Build.MODEL, read once at class load, to 1 or 2 for the two checked prefixes, tested in
 * that order, or to 0 for any other model.
 */
package com.jalmevio;

import android.os.Build;

public class DeviceType {
	public static final String DEVICE_MODEL = Build.MODEL;
	
	public static int getDeviceType() {
		if (DEVICE_MODEL.startsWith("DSL")) {
			return 1;
		} else if (DEVICE_MODEL.startsWith("Readboy")) {
			return 2;
		} else {
			return 0;
		}
	}
}
