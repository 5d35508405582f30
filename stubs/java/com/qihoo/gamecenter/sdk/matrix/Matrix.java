/*
 * Stand-in for the 360 game SDK's entry point (a sign-in service, not rebuilt). Its login screen
 * answers at once: with the access token that this machine's system property "qihoo.token" gives,
 * as a signed-in user would, or as closed by the user when none is set.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {
	private static final String TAG = "Matrix";

	public static void setFlag(int flag) {
		Log.d(TAG, "setFlag " + flag);
	}

	public static void init(Activity activity) {
		Log.d(TAG, "init");
	}

	public static void destroy(Context context) {
		Log.d(TAG, "destroy");
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		String token = System.getProperty("qihoo.token");
		if (token == null || token.isEmpty()) {
			callback.onFinished("{\"errno\":-1}");
			return;
		}
		try {
			JSONObject data = new JSONObject().put("access_token", token);
			callback.onFinished(new JSONObject().put("errno", 0).put("data", data).toString());
		} catch (JSONException e) {
			callback.onFinished(null);
		}
	}
}
