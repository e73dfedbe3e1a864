package com.singsong.corelib.core;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for corelib's EventBusManager: hands on to greenrobot's default EventBus.
 */
public class EventBusManager {
	private static final EventBusManager INSTANCE = new EventBusManager();

	public static EventBusManager getInstance() {
		return INSTANCE;
	}

	public void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public void post(MessageEvent event) {
		EventBus.getDefault().post(event);
	}

	public static class MessageEvent {
		public int eventType;

		public MessageEvent(int eventType) {
			this.eventType = eventType;
		}
	}
}
