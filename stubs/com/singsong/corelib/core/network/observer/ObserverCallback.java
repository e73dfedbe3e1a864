package com.singsong.corelib.core.network.observer;

/**
 * Stand-in for corelib's ObserverCallback: the outcome of a request.
 */
public interface ObserverCallback<T> {
	void onSuccess(T data);

	void onFailure(String error_code, String msg, boolean netError);
}
