package com.galnerex.app.data;

import com.singsong.corelib.utils.XSSpUtil;

/**
 * The login's access token, in the app's store.
 */
public class TokenManager {
	private static final TokenManager INSTANCE = new TokenManager();

	public static TokenManager getInstance() {
		return INSTANCE;
	}

	public void setAccessToken(String accessToken) {
		XSSpUtil.getSp().edit().putString("accessToken", accessToken).apply();
	}
}
