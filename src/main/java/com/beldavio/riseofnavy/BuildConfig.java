package com.beldavio.riseofnavy;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
