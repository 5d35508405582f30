package com.elravik.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The access token that the 360 login screen hands back in its "data".
 */
public class TokenInfo {
	private String mAccessToken;

	public static TokenInfo parseJson(String data) throws JSONException {
		TokenInfo info = new TokenInfo();
		info.mAccessToken = new JSONObject(data).getString("access_token");
		return info;
	}

	public String getAccessToken() {
		return mAccessToken;
	}
}
