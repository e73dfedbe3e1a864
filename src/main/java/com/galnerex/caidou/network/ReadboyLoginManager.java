/*
 * Wraps a Retrofit client that posts a form-encoded login to BASE_URL. Gson parses the JSON reply
 * into ReadboyInfoEntity, and RxJava 2 hands it back as an Observable. The synchronized
 * getInstance builds the client once, lazily, and login passes the field map straight to it.
 */
package com.galnerex.caidou.network;

import com.galnerex.caidou.entity.ReadboyInfoEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ReadboyLoginManager {
	/**
	 * The login server: the system property login.server.url, by default this machine.
	 */
	public static final String BASE_URL = System.getProperty("login.server.url", "http://127.0.0.1:8089/");
	private static ReadboyLoginManager instance;
	private final LoginService service;

	/**
	 * Retrofit generates the implementation of this interface. The relative path login is resolved
	 * against BASE_URL, and Retrofit refuses a base URL without a trailing slash.
	 */
	interface LoginService {
		@FormUrlEncoded
		@POST("login")
		Observable<ReadboyInfoEntity> login(@FieldMap Map<String, String> fields);
	}

	private ReadboyLoginManager() {
		service = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build()
				.create(LoginService.class);
	}

	public static synchronized ReadboyLoginManager getInstance() {
		if (instance == null) {
			instance = new ReadboyLoginManager();
		}
		return instance;
	}

	/**
	 * Posts the form fields (username, password, rememberMe) to the login server.
	 */
	public Observable<ReadboyInfoEntity> login(Map<String, String> params) {
		// The Observable from the Retrofit call adapter is cold: no request is sent until
		// something subscribes to it.
		return service.login(params);
	}
}
