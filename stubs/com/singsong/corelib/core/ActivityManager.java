package com.singsong.corelib.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for corelib's ActivityManager: keeps the live activities and finishes them all.
 */
public class ActivityManager {
	private static final ActivityManager INSTANCE = new ActivityManager();
	private final List<Activity> activities = new ArrayList<>();

	public static ActivityManager getInstance() {
		return INSTANCE;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	public void exitAllActivity() {
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
	}
}
