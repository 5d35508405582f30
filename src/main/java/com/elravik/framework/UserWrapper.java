/*
 * getAccessToken returns at once, and the listener is called later on the new worker thread, never
 * on the caller's. Any UI work the listener does must therefore be posted to the main thread. A
 * failure at any step, such as missing meta-data, a null URL or a broken connection, is logged and
 * ends in onError.
 */
package com.elravik.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elravik.Util.SdkHttpListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Exchanges the 360 access token with the login server named by the manifest's "login_server"
 * meta-data.
 */
public class UserWrapper {
	private static final String LOG_TAG = "UserWrapper";

	/**
	 * Posts the table form-encoded on its own thread; the body of an HTTP 200 answer goes to
	 * onResponse, anything else to onError.
	 */
	public static void getAccessToken(final Context ctx, final Hashtable<String, String> params,
			final SdkHttpListener listener) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String server = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA).metaData.getString("login_server");
					StringBuilder form = new StringBuilder();
					// Pairs are joined with '&' in the Hashtable's iteration order, which is
					// unspecified. Keys and values are percent-encoded as UTF-8, so {token=a b}
					// gives "token=a+b".
					for (Map.Entry<String, String> entry : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = conn.getOutputStream();
					os.write(form.toString().getBytes("UTF-8"));
					// The whole form is written and the stream closed before getResponseCode,
					// which sends the request and waits for the status.
					os.close();
					// Only 200 counts as success. Any other status, even another 2xx, goes to
					// onError without the body being read.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						listener.onError();
						return;
					}
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					// Collects 1 KB chunks until end of stream and decodes the body as UTF-8 only
					// once, so a multi-byte character split across two chunks stays intact.
					while ((len = is.read(buf)) != -1) {
						body.write(buf, 0, len);
					}
					is.close();
					listener.onResponse(body.toString("UTF-8"));
				} catch (Exception e) {
					PluginHelper.LogE(LOG_TAG, "getAccessToken failed", e);
					listener.onError();
				}
			}
		}).start();
	}
}
