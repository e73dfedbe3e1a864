package com.singsong.corelib.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.singsong.corelib.core.network.observer.ObserverCallback;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Stand-in for corelib's RetrofitRequestManager: runs the call off the main thread and hands
 * its outcome to the callback on the main thread.
 */
public class RetrofitRequestManager<T> {
	private Observable<T> source;
	private ObserverCallback<T> callback;

	public RetrofitRequestManager(Context context) {
	}

	public void setSourceObservable(Observable<T> source) {
		this.source = source;
	}

	public void setObserverCallback(ObserverCallback<T> callback) {
		this.callback = callback;
	}

	public void subscribe() {
		Handler main = new Handler(Looper.getMainLooper());
		source.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.from(main::post))
				.subscribe(callback::onSuccess, this::fail);
	}

	/**
	 * An HTTP refusal gives its status and the body's text; an I/O failure is a net error.
	 */
	private void fail(Throwable error) {
		if (error instanceof HttpException) {
			HttpException http = (HttpException) error;
			String msg;
			try {
				msg = http.response().errorBody().string();
			} catch (IOException e) {
				msg = http.message();
			}
			callback.onFailure(String.valueOf(http.code()), msg, false);
		} else {
			callback.onFailure("", error.getMessage(), error instanceof IOException);
		}
	}
}
