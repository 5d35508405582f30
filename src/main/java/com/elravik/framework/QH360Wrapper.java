/*
 * Wraps the Matrix game-center SDK in a process-wide singleton that owns initialization, login and
 * the resulting user state. initSDK must run first: it reads switches from the cpInfo table,
 * schedules Matrix.init on the main thread and registers an activity callback that destroys Matrix
 * with the activity. userLogin launches ContainerActivity, and on success parseAuthorizationCode
 * exchanges the returned token through UserWrapper.getAccessToken and fills mUserInfo. Each
 * failure path clears mLogined and mUserInfo before calling ILoginCallback.onFailed with code 5 or
 * 6; success reports code 2 through onSuccessed.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elravik.Util.SdkHttpListener;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Hashtable;

import org.json.JSONObject;

public class QH360Wrapper {
	private static QH360Wrapper mInstance = null;
	private boolean mInited = false;
	private String mToken = null;
	private boolean mLogined = false;
	private QihooUserInfo mUserInfo = null;
	private Context mContext = null;
	/**
	 * These defaults only hold before initSDK, which overwrites every switch from cpInfo, so a
	 * missing key becomes false.
	 */
	private boolean mIsAutoLoginSwitch = true;
	private boolean mIsHideWellcom = true;
	private boolean mIsAutoLoginNoUI = true;
	private boolean mIsALFailedShowLogin = true;
	private boolean mShowChat = false;
	private boolean mActivationCode = false;
	
	
	private static final String SDK_VERSION = "1.2.2";
    private static final String PLUGIN_VERSION = "2.2.1_1.2.2";
    private static final String PLUGIN_ID = "2";
    private static final String CHANNEL = "360";

    private static final String LOG_TAG = "QH360Wrapper";
    
	public static QH360Wrapper getInstance(){
		if(mInstance == null){
			mInstance = new QH360Wrapper();
		}
		return mInstance;
	}

	/**
	 * mInited is set before parsing, so repeated calls skip the body. If reading cpInfo throws,
	 * for example because cpInfo is null, the flag is reset so a later call can retry. A true
	 * result is returned as soon as Matrix.init is scheduled, before it has run.
	 */
	public boolean initSDK(Context pContext, Hashtable<String, String> cpInfo){
		if(!mInited){
			mContext = pContext;
			mInited = true;
			
			try {
				String temp = cpInfo.get("QHAutoLoginSwitch");
				// Only the exact string "true" enables a switch; "TRUE" or a missing key gives
				// false.
				mIsAutoLoginSwitch = (temp != null && temp.equals("true"));
				temp = cpInfo.get("QHHideWellcom");
				mIsHideWellcom = (temp != null && temp.equals("true"));
				temp = cpInfo.get("QHAutoLoginNoUI");
				mIsAutoLoginNoUI = (temp != null && temp.equals("true"));
				temp = cpInfo.get("QHALFailedShowLogin");
				mIsALFailedShowLogin = (temp != null && temp.equals("true"));
				temp = cpInfo.get("QHShowChat");
				mShowChat = (temp != null && temp.equals("true"));
				temp = cpInfo.get("QHActivationCode");
				mActivationCode = (temp != null && temp.equals("true"));
				
				LogD("mIsAutoLoginSwitch=" + mIsAutoLoginSwitch
						+ ",mIsHideWellcom=" + mIsHideWellcom
						+ ",mIsAutoLoginNoUI=" + mIsAutoLoginNoUI
						+ ",mIsALFailedShowLogin=" + mIsALFailedShowLogin);
				
			} catch (Exception e) {
				LogE("some data in developInfo are empty", e);
				mInited = false;
				return mInited;
			}
			
			PluginWrapper.runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					
					Matrix.setFlag(mShowChat ? 1 : 0);
					// mContext must be an Activity, otherwise this cast throws on the main thread
					// after initSDK has already returned true.
					Matrix.init((Activity) mContext);
					mInited = true;
					LogD("init success");
				}
			});
			setActivityCallback();
		}
		return mInited;
	}

	public String getSDKVersion(){
		return SDK_VERSION;
	}

	public String getPluginVersion(){
		return PLUGIN_VERSION;
	}

	public String getPluginId(){
		return PLUGIN_ID;
	}

	public boolean isLandscape(){
		String orientation = PluginHelper.getApplicationOrientation();

		if ("landscape".equals(orientation)) {
			return true;
		}
		return false;
	}

	/**
	 * mode is passed to the SDK as function_code, and every outcome reaches the caller through
	 * callback from the SDK's onFinished.
	 */
	public void userLogin(final Context ctx, final int mode, final ILoginCallback callback){
		PluginWrapper.runOnMainThread(new Runnable(){
			public void run(){
				Intent intent = new Intent(ctx, ContainerActivity.class);
				intent.putExtra("function_code", mode);
				intent.putExtra("screen_orientation", isLandscape());
				intent.putExtra("show_autologin_switch", mIsAutoLoginSwitch);
				intent.putExtra("need_activation_code", mActivationCode);

				Matrix.invokeActivity(ctx,intent, new IDispatcherCallback() {
					@Override
					public void onFinished(String data) {
						LogD("onFinished(" + (data == null ? "null" : "...") + ")");
						// A null result is reported with code 6, the same code used when errno is
						// -1.
						if (data == null) {
							mLogined = false;
							mUserInfo = null;
							callback.onFailed(6, "");
						} else {
							try {
								JSONObject json = new JSONObject(data);
								// optInt yields 0 when errno is absent, so a result without errno
								// takes the success branch.
								int errCode = json.optInt("errno");
								switch (errCode) {
									case 0:{
										String dataString = json.optString("data");
										// If data cannot be parsed, the exception is caught below
										// and reported with code 5.
										TokenInfo tokenInfo = TokenInfo.parseJson(dataString);
										mToken = tokenInfo.getAccessToken();
										// mLogined stays unchanged here; it only becomes true when
										// the access-token response below reports status "ok".
										parseAuthorizationCode(ctx, callback, mToken);
									}
									break;
									case -1:
										mLogined = false;
										mUserInfo = null;
										callback.onFailed(6, data);
										break;
									default:
										mLogined = false;
										mUserInfo = null;
										callback.onFailed(5, data);
										break;
								}
							} catch (Exception e) {
								LogE("login onFinished error", e);
								mLogined = false;
								mUserInfo = null;
								callback.onFailed(5,"login onFinished error");
							}
						}
					}

				});
				
			}
		});
	}

	public boolean SDKInited(){
		return mInited;
	}
	
	public void setInited(boolean flag){
		mInited = flag;
	}

	public boolean isLogined(){
		return mLogined;
	}

	public void setLogin(boolean isLogin){
		mLogined = isLogin;
	}

	public String getUserID(){
		// Returns an empty string, not null, when no user has logged in.
		return mUserInfo != null ? mUserInfo.getId() : "";
	}

	public String getUserName(){
		return mUserInfo != null ? mUserInfo.getName() : "";
	}

	/**
	 * Only logs the request; no debug setting is changed.
	 */
	public void setDebugMode(boolean bDebug){
		LogD("setDebugMode(" + bDebug + ") invoked! it is not used.");
	}

	public String getmToken(){
		return mToken;
	}
	
	/**
	 * code is the access token from the login step; it is sent together with plugin id "2" and
	 * channel "360".
	 */
	public void parseAuthorizationCode(final Context ctx ,final ILoginCallback callback, String code) {
		Hashtable<String, String> codeInfo = new Hashtable<String, String>();
		codeInfo.put("plugin_id", getPluginId());
		codeInfo.put("channel", CHANNEL);
		codeInfo.put("token", code);
		
		LogD("getaccesstoken params: plugin_id=" + getPluginId() + ", channel=" + CHANNEL);
		
		UserWrapper.getAccessToken(ctx, codeInfo, new SdkHttpListener() {
			@Override
			public void onResponse(String response) {
				LogD("getAccessToken response:" + response);
				try {
					JSONObject jsonObj = new JSONObject(response);
					String status = jsonObj.optString("status");
					// optString returns an empty string when status is missing, so such a response
					// takes the failure branch.
					if (status != null && status.equals("ok")) {
						mLogined = true;
						// User fields are parsed from the whole response, and the SDK token kept
						// in mToken is attached afterwards.
						mUserInfo = QihooUserInfo.parseJson(response);
						String ext = jsonObj.optString("ext");
						ext = ext == null ? "" : ext;
						mUserInfo.setAccessToken(mToken);	
						callback.onSuccessed(2,ext);
					} else {
						mLogined = false;
						mUserInfo = null;
						String errorCode = jsonObj.optString("error_no");
						String error = jsonObj.optString("error");
						// The code and the text are concatenated with no separator between them,
						// for example "error_no=12error=bad".
						callback.onFailed(5, "error_no=" + errorCode + "error=" + error);
					}
				} catch (Exception e) {
					LogE("getAccessToken response error", e);
					mLogined = false;
					mUserInfo = null;
					callback.onFailed(5, "getAccessToken error");
				}
			}

			@Override
			public void onError() {
				mLogined = false;
				mUserInfo = null;
				callback.onFailed(5, "getAccessToken onError");
			}

		});
	}

	
    protected void setActivityCallback() {
        PluginWrapper.setActivityCallback(new IActivityCallback() {

            @Override
            public void onRestart() { }

            public void onResume() { }

            @Override
            public void onPause() {}

            @Override
            public void onDestroy() {
                // Uses the context stored by initSDK, so Matrix is torn down with the host
                // activity.
                Matrix.destroy(mContext);
            }

            @Override
            public void onNewIntent(Intent intent) { }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) { }

            @Override
            public void onStop() { }

        });
    }

	protected void LogE(String msg, Exception e) {
        PluginHelper.LogE(LOG_TAG, msg, e);
    }

    /**
     * Failures inside debug logging are caught and passed to LogE so they never reach the caller.
     */
    protected void LogD(String msg) {
        try {
            PluginHelper.LogD(LOG_TAG, msg);
        } catch (Exception e) {
            LogE("LogD error",e);
        }
    }
}
