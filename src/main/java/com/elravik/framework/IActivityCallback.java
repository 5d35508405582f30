package com.elravik.framework;

import android.content.Intent;

/**
 * Receives the host activity's lifecycle calls that PluginWrapper hands on.
 */
public interface IActivityCallback {
	void onRestart();

	void onResume();

	void onPause();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStop();
}
