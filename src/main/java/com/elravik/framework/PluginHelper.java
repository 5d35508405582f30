package com.elravik.framework;

import android.content.res.Configuration;
import android.util.Log;

public class PluginHelper {

	/**
	 * "landscape" or "portrait", from the current configuration of the host that PluginWrapper
	 * keeps.
	 */
	public static String getApplicationOrientation() {
		int orientation = PluginWrapper.getContext().getResources().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
