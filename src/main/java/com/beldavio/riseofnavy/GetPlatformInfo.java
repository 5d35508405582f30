/*
 * Collects device, display, package and network facts, mostly once at construction, and returns
 * them through plain getters, with getInstance holding one shared instance. The constructor
 * queries the window, telephony, package and Wi-Fi services, derives pixel, dp and physical-size
 * values from the display metrics, and caches them in fields. Most getters only read those cached
 * fields; the telephony numbers, APK version, local IP and language are queried each time they are
 * called. widthPx is static, so the static widthPx() returns the width written by whichever
 * instance was constructed most recently.
 */
package com.beldavio.riseofnavy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class GetPlatformInfo {
	final int Android_Market_Default = 2;
	final int Android_Market_360 = 1;
	private static int widthPx			= 0;

	private Context context;
	private Display mDisplay;
	private Configuration mConfig;
	private TelephonyManager mTelephonyManager;
	private PackageManager mPackageManager;
	private int mSizeClass;
	private int heightPx;
	private int widthDp;
	private int heightDp;
	private int smallestDp;
	private int densityDpi;
	private float xdpi;
	private float ydpi;
	private double density;
	private float scaledDensity;
	private double physicalWidth;
	private double physicalHeight;
	private double diagonalSizeInches;
	private double diagonalSizeMillimeters;
	private String packageNames;
	private String wifi_mac;
	
	/**
	 * Starts at the 360 value and is never reassigned in this class, so deviceId always takes its
	 * account-based branch.
	 */
	private int Android_Market = Android_Market_360;
	private static GetPlatformInfo uniqueInstance = null;

	/**
	 * Only the first call's context is used; later calls return the cached instance whatever
	 * context they pass.
	 */
	public static GetPlatformInfo getInstance(Context context){
		if (uniqueInstance == null) {
			uniqueInstance = new GetPlatformInfo(context);
		}
		return uniqueInstance;

	}

	public GetPlatformInfo(Context context) {
		this.context = context;
		mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mConfig = context.getResources().getConfiguration();
		mTelephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		mPackageManager = context.getPackageManager();
		// Keeps only the size bits of screenLayout, so mSizeClass holds one of the
		// SCREENLAYOUT_SIZE_* constants that sizeClassificationText switches on.
		mSizeClass = mConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Display.getSize is looked up reflectively; older devices fall back to getWidth/getHeight
		try {
			Method getSizeMethod = mDisplay.getClass().getMethod("getSize", new Class[] { Point.class });
			Point size = new Point();
			getSizeMethod.invoke(mDisplay, new Object[] { size });
			this.widthPx = size.x;
			this.heightPx = size.y;
		} catch (Exception e) {
			this.widthPx = mDisplay.getWidth();
			this.heightPx = mDisplay.getHeight();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		mDisplay.getMetrics(metrics);
		// Rounds to the nearest dp, for example 1080 px at density 2.75 gives 392.7 + 0.5,
		// truncated to 393.
		widthDp = (int) (widthPx / metrics.density + 0.5);
		heightDp = (int) (heightPx / metrics.density + 0.5);
		// The shorter side in dp, whichever orientation the display reports.
		smallestDp = widthDp > heightDp ? heightDp : widthDp;
		densityDpi = metrics.densityDpi;
		xdpi = metrics.xdpi;
		ydpi = metrics.ydpi;
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;

		double horizontalDpi = metrics.xdpi;
		// A reported xdpi below 1 is treated as missing, and the generalized densityDpi bucket is
		// used so the division below cannot blow up.
		if (horizontalDpi < 1) {
			horizontalDpi = metrics.densityDpi;
		}

		double verticalDpi = metrics.ydpi;
		if (verticalDpi < 1) {
			verticalDpi = metrics.densityDpi;
		}

		// Uses the metrics' own pixel counts rather than widthPx/heightPx, so these inches follow
		// getMetrics even where getSize reported different values.
		physicalWidth = metrics.widthPixels / horizontalDpi;
		physicalHeight = metrics.heightPixels / verticalDpi;

		double diagonal = Math.sqrt(Math.pow(physicalWidth, 2) + Math.pow(physicalHeight, 2));
		// Rounds to one decimal: sides of 2.5 and 4.4 inches give a diagonal of 5.06, so 50.6 +
		// 0.5 floors to 51, which is 5.1 inches; the millimetre value 128.5 + 0.5 floors to 129.
		diagonalSizeInches = Math.floor(diagonal * 10 + 0.5) / 10;
		diagonalSizeMillimeters = Math.floor(diagonal * 25.4 + 0.5);
		try {
			// If the lookup throws, packageNames stays null and databasePath then yields
			// "data/data/null/".
			packageNames = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		final WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo info = wifimanage.getConnectionInfo();  
        // Captures the MAC reported for the current Wi-Fi connection; deviceIdReal returns it, and
        // so would deviceId on the non-360 branch.
        wifi_mac = info.getMacAddress(); 
	}

	public static String getPlatformUserName() {
		Log.e("getPlatformUserName", PlatfomUserInfo.getInstance()
				.getQihooUserName());
		return PlatfomUserInfo.getInstance().getQihooUserName();
	}

	public static void exchangeAccount() {
		Ivasion.exChangePlatformAccount();

	}

	public static int widthPx() {
		return widthPx;
	}

	public String androidVersion() {
		return Build.VERSION.RELEASE;
	}

	public String apkVersion() {
		String versionName = "";
		try {
			// Looks up the version under a fixed package name rather than packageNames, and
			// returns an empty string if that package is not found.
			PackageInfo packageInfo = mPackageManager.getPackageInfo("com.beldavio.riseofnavy", 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public String databasePath() {
		return "data/data/" + packageNames + "/";
	}

	public double density() {
		return density;
	}

	public int densityDpi() {
		return densityDpi;
	}

	/**
	 * Returns null for any density other than the three listed buckets, for example 320 dpi.
	 */
	public String densityDpiText(Context context) {
		String name = null;
		switch (densityDpi) {
			case DisplayMetrics.DENSITY_HIGH: {
				name = "hdpi";
				break;
			}
			case DisplayMetrics.DENSITY_MEDIUM: {
				name = "mdpi";
				break;
			}
			case DisplayMetrics.DENSITY_LOW: {
				name = "ldpi";
				break;
			}
		}
		return name;
	}

	/**
	 * On the 360 branch the id is a fixed prefix plus the user id held by PlatfomUserInfo, so it
	 * depends on that user state rather than on the device.
	 */
	public String deviceId() {
		if (this.Android_Market == this.Android_Market_360) {
			Log.e("deviceId", "Android_Market_360");
			return "Qihoo" + PlatfomUserInfo.getInstance().getQihooUserId();
		}
		return wifi_mac;
	}

    public String deviceIdReal() {
    	return wifi_mac;
    }
	public String deviceModel() {
		return Build.MODEL;
	}

	public String deviceModelExceptSpace() {
		return deviceModel().replaceAll(" ", "");
	}

	public String getCurrentLanguageJNI2() {
		return Locale.getDefault().getLanguage();

	}

	/**
	 * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6, or
	 * null when there is none or the interface list throws.
	 */
	public String getLocalIpAddress() {

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {

				NetworkInterface networkInterface = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddress.nextElement();
					if (!inetAddress.isLoopbackAddress()) {

						return inetAddress.getHostAddress();

					}
				}
			}
		} catch (SocketException ex) {
			Log.e("LOG_TAG", ex.toString());

		}
		return null;
	}

	public int heightDp() {
		return heightDp;
	}

	public int heightPx() {
		return heightPx;
	}

	public String line1Number() {
		return mTelephonyManager.getLine1Number();
	}

	public String packageNames() {
		return packageNames;
	}

	public double physicalHeight() {
		return physicalHeight;
	}

	public double physicalWidth() {
		return physicalWidth;
	}

	/**
	 * Height comes first, then width, joined by a fixed two-character separator.
	 */
	public String resolution() {
		return heightPx + "\ufffd\ufffd" + widthPx;
	}

	public float scaledDensity() {
		return scaledDensity;
	}

	public String simSerialNumber() {
		return mTelephonyManager.getSimSerialNumber();
	}

	public int sizeClassification() {
		return mSizeClass;
	}

	/**
	 * Returns null for size classes other than the three listed, for example
	 * SCREENLAYOUT_SIZE_XLARGE.
	 */
	public String sizeClassificationText(Context context) {
		String name = null;
		switch (mSizeClass) {
			case Configuration.SCREENLAYOUT_SIZE_LARGE: {
				name = "large";
				break;
			}
			case Configuration.SCREENLAYOUT_SIZE_NORMAL: {
				name = "normal";
				break;
			}
			case Configuration.SCREENLAYOUT_SIZE_SMALL: {
				name = "small";
				break;
			}
		}
		return name;

	}

	public int smallestDp() {
		return smallestDp;
	}

	public String subscriberId() {
		return mTelephonyManager.getSubscriberId();
	}

	public int widthDp() {
		return widthDp;
	}

	public float xdpi() {
		return xdpi;
	}

	public float ydpi() {
		return ydpi;
	}
}
