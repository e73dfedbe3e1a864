package com.galnerex.app;

import com.singsong.corelib.core.EventBusManager;

public class AppManager {
	/**
	 * The event that tells the app that the login changed.
	 */
	public static final int EVENT_LOGIN_CHANGED = 100100;
	private static final AppManager INSTANCE = new AppManager();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void notifyLoginChanged() {
		EventBusManager.getInstance().post(new EventBusManager.MessageEvent(EVENT_LOGIN_CHANGED));
	}
}
