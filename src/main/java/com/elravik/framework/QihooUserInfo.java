/*
 * Builds a user from the login server's JSON. "id" is required, so parseJson throws JSONException
 * when it is missing, while a missing "name" becomes an empty string. parseJson leaves the access
 * token unset.
 */
package com.elravik.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in 360 user, from the login server's answer to the token exchange.
 */
public class QihooUserInfo {
	private String mId;
	private String mName;
	private String mAccessToken;

	public static QihooUserInfo parseJson(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		QihooUserInfo info = new QihooUserInfo();
		info.mId = json.getString("id");
		info.mName = json.optString("name");
		return info;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}
}
