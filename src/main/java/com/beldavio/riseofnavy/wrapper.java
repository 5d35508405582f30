package com.beldavio.riseofnavy;

/**
 * The game's native entry points for the activity's lifecycle, in the RiseofNavy library that
 * Ivasion loads.
 */
public class wrapper {
	public static native void nativeOnResume();
	public static native void nativePause();
	public static native void nativeShowToolBar();
	public static native void nativeHideToolBar();
	public static native void nativeDestroy();
	public static native String nativeGetChannelId();
}
