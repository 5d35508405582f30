/*
 * Holds process-wide static state for plug-ins: the host context, a handler bound to the main
 * looper and a single lifecycle callback. init has to run first, because the handler and context
 * stay null until it does, so both runOnMainThread and getContext depend on it. Each lifecycle
 * method passes the call to the callback set most recently, and does nothing while none is set.
 * setGLSurfaceView only stores the view.
 */
package com.elravik.framework;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the host activity, its GL view and the plug-in's lifecycle callback, and runs plug-in work
 * on the main thread.
 */
public class PluginWrapper {
	private static Context sContext = null;
	private static GLSurfaceView sGLSurfaceView = null;
	private static Handler sMainThreadHandler = null;
	private static IActivityCallback sActivityCallback = null;

	public static void init(Context context) {
		sContext = context;
		// The handler uses the main looper rather than the caller's, so work posted from a worker
		// thread still runs on the UI thread.
		sMainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext() {
		return sContext;
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static void runOnMainThread(Runnable r) {
		sMainThreadHandler.post(r);
	}

	/**
	 * Replaces any earlier callback, since only one is kept, and null switches forwarding off.
	 */
	public static void setActivityCallback(IActivityCallback callback) {
		sActivityCallback = callback;
	}

	public static void onResume() {
		if (sActivityCallback != null) {
			sActivityCallback.onResume();
		}
	}

	public static void onPause() {
		if (sActivityCallback != null) {
			sActivityCallback.onPause();
		}
	}

	public static void onDestroy() {
		if (sActivityCallback != null) {
			sActivityCallback.onDestroy();
		}
	}

	public static void onRestart() {
		if (sActivityCallback != null) {
			sActivityCallback.onRestart();
		}
	}

	public static void onStop() {
		if (sActivityCallback != null) {
			sActivityCallback.onStop();
		}
	}

	public static void onNewIntent(Intent intent) {
		if (sActivityCallback != null) {
			sActivityCallback.onNewIntent(intent);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sActivityCallback != null) {
			sActivityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}
}
