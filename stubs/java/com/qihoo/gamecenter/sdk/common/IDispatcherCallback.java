/* Stand-in for the 360 game SDK's callback type, which no registry serves. */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
