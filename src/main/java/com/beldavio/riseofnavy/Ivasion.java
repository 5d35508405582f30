/*
 * Hosts the game's Cocos2d-x activity along with static helpers for device data, update files, zip
 * extraction, purchases and notifications. onCreate initialises the plugin wrapper and starts the
 * 360 login. startGame then fills the static device and path fields, builds a hidden text box over
 * the GL view, and registers this activity's Handler in MessageCenter under
 * MESSAGE_IVASION_MEMORY. Messages of that type refresh a memory readout. Any other type opens the
 * text box and clears touchEnable, so touches are swallowed until the back key or an editor action
 * closes the box and hands its text to native setEditBoxString. The static path and device getters
 * return null until startGame has run.
 */
package com.beldavio.riseofnavy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elravik.framework.ILoginCallback;
import com.elravik.framework.PluginWrapper;
import com.elravik.framework.QH360Wrapper;
import com.beldavio.util.MyAutoUpdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("UseValueOf")
public class Ivasion extends Cocos2dxActivity {
	public EditText editbox;
	private static Cocos2dxGLSurfaceView mGLView;
	public static Handler handler;
	private boolean isShowMemory = false;
	private static String deviceid;
	private static String os;
	private static String deviceModel;
	private static String resolution;
	private static String databasePath;
	/**
	 * Seconds since the epoch, taken once in startGame.
	 */
	private static long currentmilliseconds;
	/**
	 * Root of downloaded update files, always ending in "/"; stays null when external storage is
	 * not mounted, and the delete helpers treat that as nothing to remove.
	 */
	private static String UpdateSDPathStr;
	/**
	 * Unzip progress as read by UnzipProgress: 0 while extraction runs and 100 once it finishes,
	 * with no values in between.
	 */
	private static int mzipcount = 0;
	public static final int MESSAGE_IVASION_UPDATEPROGRESS = 0x0000;
	public static final int MESSAGE_IVASION_MEMORY = 0x0001;
	private static final int QH360_LOGIN_MODE = 1;
	/**
	 * False while the text box is open; dispatchTouchEvent then consumes touches instead of
	 * passing them to the views.
	 */
	private boolean touchEnable;
	private static boolean isopenresourcedb;
	private static String AssetsPath;
	/**
	 * Set at the end of startGame; updateVersion and CopyConfigurationTableFilesToAssets depend on
	 * it being set.
	 */
	private static Activity acty;
	private static int Medal_int = 0;
	public static boolean IsBuy_Ok = false;
	/**
	 * Time of the last back-key release, used to detect a second press within 2000 ms.
	 */
	private static long m_exitCount = 0;
	protected static boolean IsBuying = false;
	protected boolean mEXChangeAccount = false;

	private static Ivasion mIvasion;
	
	/**
	 * Set only by the 360 login success callback and read through checkPlatformLoginFinshed.
	 */
	private static boolean bPlatformLoginFinshed = false;
	
	/**
	 * Cleared in onStop when the process has lost foreground importance, so the next onResume
	 * issues nativePause once.
	 */
	private boolean isAppForeground = true;

	private Thread httpThread;
	static {
		System.loadLibrary("RiseofNavy");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The plugin wrapper is initialised before it is given the GL view, and mIvasion is
		// assigned before the login starts, because exChangePlatformAccount reads it.
		PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        mGLView = Cocos2dxGLSurfaceView.getInstance();
        mIvasion = this;
        platformLogin();
		
		startGame();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// While the text box is open, back closes it and commits its text in the same way an
		// editor action does, instead of reaching the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !touchEnable) {
			editbox.setVisibility(View.GONE);
			setEditBoxString(editbox.getText().toString());
			touchEnable = true;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event){
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			long curTime = System.currentTimeMillis();
			// First release after launch: m_exitCount is 0, so the gap is huge and only a toast is
			// shown. Releases at 10000 and 11500 ms differ by 1500, so the second one exits the
			// process.
			if ((curTime - m_exitCount) < 2000) {
				System.exit(0);
			}
			else{
				m_exitCount = curTime;
				mGLView.requestFocus();
				mGLView.refreshDrawableState();
				Toast.makeText(this, "再按一次退出。。。", Toast.LENGTH_LONG).show();
			}			
		}
		return super.dispatchKeyEvent(event);		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(touchEnable)
			return super.dispatchTouchEvent(event);
		else
		{
			// The event still reaches the activity's own handler, but returning true keeps the GL
			// view and other children from seeing it.
			this.onTouchEvent(event);
			return true;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onResume() {
		// Keeps MyService running and tells it the app is in front before the plugins and native
		// code resume.
		Intent serviceIntent = new Intent(this, MyService.class);
		serviceIntent.setFlags(Intent.FLAG_FROM_BACKGROUND);
		startService(serviceIntent);
		IsAppInFront(true);
		
		PluginWrapper.onResume();
		super.onResume();
		
		wrapper.nativeOnResume();
		wrapper.nativeShowToolBar();
		
		// Set false by onStop when the process left the foreground; the pause call runs after
		// nativeOnResume and only once per such stop.
		if (!isAppForeground) {
			wrapper.nativePause();
			isAppForeground = true;
		}
	}
	
	@Override
	protected void onPause() {
		PluginWrapper.onPause();
		IsAppInFront(false);
		super.onPause();
		
		wrapper.nativeHideToolBar();
	}
	
	@Override
	protected void onDestroy() {
		Log.d("Ivasion", "onDestroy");

		// Unregisters the Handler before native teardown so nothing further is routed to this
		// destroyed activity.
		MyService.IsIvationisOpen = false;

		MessageCenter.getInstance().removeObserver(MESSAGE_IVASION_MEMORY);

		PluginWrapper.onDestroy();
		super.onDestroy();
		
		wrapper.nativeDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onRestart() {
		PluginWrapper.onRestart();
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		PluginWrapper.onStop();
		super.onStop();
		
		if (!isAppOnForeground()) {
			isAppForeground = false;
		}
	}
	
	public native String printRgba32();
	public native String printRgba16();
	public native String printPvr();
	public native String printNPvr();
	public native String getServerIP();
	public native void getNotifyArray();
	public native static void BuyMedal(int id, int amount, String sign);
	public native void setEditBoxString(String text);
	public static native void reloadGame();

	public static int test(String s) {
		return 1;
	}

	/**
	 * Packs the notification into a MyMessage and sends it as the obj of a MESSAGE_ADDTOLIST
	 * message to the handler registered under key 0 in MessageCenter. Always returns true.
	 */
	public static boolean createMsgAndSend(int notifyTag, long notifyTime,
			String notifyMessage) {
		MyMessage myMessage = new MyMessage(notifyTag, notifyTime, notifyMessage);
		Message message = new Message();
		message.what = MyService.MESSAGE_ADDTOLIST;
		message.obj = myMessage;
		MessageCenter.getInstance().getObserver(0).sendMessage(message);
		return true;
	}

	public static void adjustWindowVertical(final float bottom) {

	}
	
	
	public static boolean removeNotifyArray() {
		// Locks the shared list so the clear does not interleave with other code synchronising on
		// it.
		synchronized (MyService.msgList) {
			MyService.msgList.clear();
		}
		return true;
	}

	public static String databasePath() {
		return databasePath;
	}

	public static String system() {
		return "Android";
	}

	public static String os() {
		return os;
	}

	public static String deviceId() {

		return GetPlatformInfo.getInstance(mIvasion).deviceId();
	}
	
	public static String deviceIdReal()
	{
		return GetPlatformInfo.getInstance(mIvasion).deviceIdReal();
	}
	
	public static String getDeviceMccMnc() {
		TelephonyManager telephonyManager = (TelephonyManager) getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI == null) {
			return "";
		}
		// Returns the first five characters of the subscriber ID, or an empty string when the
		// phone reports none.
		return IMSI.substring(0, 5);
	}

	public static String deviceModel() {
		return deviceModel;
	}

	public static String resolution() {
		return resolution;
	}

	public static String getCurrentLanguageJNI2() {
		return java.util.Locale.getDefault().getLanguage();
	}

	/**
	 * Returns whole seconds, not milliseconds; for example, 12345678 ms becomes 12345.
	 */
	public static long getCurrentMilliseconds() {
		return (System.currentTimeMillis() / 1000);

	}

	public static int Net_State() {
		return 0;
	}

	public static int GPS_State() {
		return 0;
	}

	public static boolean clearUpdateResources() {
		// Empties the update directory while keeping it, and keeps every file named save3.db.
		if (UpdateSDPathStr == null) return true; // 外部存储未挂载：没有更新资源
		File file = new File(UpdateSDPathStr);
		deleteFile(file);
		return true;
	}

	public static void deleteFile(File file) {

		// Files named save3.db survive, so a directory still holding one stays too, because
		// File.delete fails on a non-empty directory.
		if (file.isFile()) {
			if (!"save3.db".equals(file.getName()))
				file.delete();
			return;
		}

		else if (file.isDirectory()) {

			File[] childFiles = file.listFiles();

			if (childFiles != null) {
				for (int i = 0; i < childFiles.length; i++) {
					deleteFile(childFiles[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * Copies name+".db" from the update directory into the database directory in 1 KB chunks. The
	 * paths are joined with no separator, so databasePath must end with one. Returns false if the
	 * source is missing or any read or write fails.
	 */
	public static boolean CopyConfigurationTableFiles(String fileName) {

		try {
			System.err.println(fileName);
			fileName += ".db";
			InputStream is = new FileInputStream(UpdateSDPathStr + fileName);
			FileOutputStream fos = new FileOutputStream(databasePath + fileName);
			File fe = new File(databasePath + fileName);
			if (!fe.exists()) {
				fe.createNewFile();
			}
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			System.err.println("copycopycopy");
			is.close();
			fos.close();

			return true;

		} catch (FileNotFoundException ex) {
			return false;

		} catch (IOException ex) {
			return false;
		}

	}

	/**
	 * Same copy as CopyConfigurationTableFiles, but the source is the APK asset name+".db", opened
	 * through acty.
	 */
	public static boolean CopyConfigurationTableFilesToAssets(String fileName) {

		try {
			System.err.println(fileName);
			fileName += ".db";
			InputStream is = acty.getResources().getAssets().open(fileName);
			FileOutputStream fos = new FileOutputStream(databasePath + fileName);
			File fe = new File(databasePath + fileName);
			if (!fe.exists()) {
				fe.createNewFile();
			}
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			is.close();
			fos.close();
			return true;

		} catch (FileNotFoundException ex) {

		} catch (IOException ex) {

		}
		return false;

	}

	/**
	 * Removes the whole update directory. Returns true if it is gone afterwards, never existed, or
	 * storage is unmounted, and false if some part could not be deleted.
	 */
	public static boolean deleteUpdateXml() {
		System.err.println("deleteUpdateXmldeleteUpdateXml");
		if (UpdateSDPathStr == null) return true; // 外部存储未挂载：没有更新文件
		File file = new File(UpdateSDPathStr);
		if (!file.exists()) {
			System.err.println("NoNoNo" + UpdateSDPathStr);
			return true;
		} else {
			RecursionDeleteFile(file);

			if (file.exists()) {
				return false;
			}
			return true;
		}	

	}

	/**
	 * Unlike deleteFile, this spares no file names. Each directory is deleted after its children,
	 * since a non-empty one cannot be removed.
	 */
	public static void RecursionDeleteFile(File fileTemp) {
		if (fileTemp.isFile()) {
			fileTemp.delete();
		}
		if (fileTemp.isDirectory()) {
			File[] childFileList = fileTemp.listFiles();
			if (childFileList == null || childFileList.length == 0) {
				fileTemp.delete();
				return;
			}
			for (File childFile : childFileList) {
				RecursionDeleteFile(childFile);
			}
			fileTemp.delete();
		}
	}

	
	public static String getDeviceUpdateResourcePath() {
		System.out.println(UpdateSDPathStr);
		return UpdateSDPathStr;
	}

	/**
	 * Extracts every entry under targetDir, creating parent directories as needed. Exceptions from
	 * opening or reading the archive propagate to the caller. Always returns 0 on completion.
	 */
	public static int Unzip(String zipFile, String targetDir) throws Exception {
		int BUFFER = 1024; // 缓冲区大小
		String strEntry; // 保存每个zip的条目名称

		Log.v("XZip", "zipFile=" + zipFile + " targetDir=" + targetDir);
		mzipcount = 0;
		File targetBase = new File(targetDir);
		FileInputStream fis = new FileInputStream(zipFile);
		ZipInputStream zis = new ZipInputStream(fis);
		ZipEntry entry; // 每个zip条目的实例

		while ((entry = zis.getNextEntry()) != null) {

			int count;
			byte data[] = new byte[BUFFER];
			strEntry = entry.getName();

			if (entry.isDirectory()) {
				// Directory entry names end in "/", which is stripped before the path is built.
				strEntry = strEntry.substring(0, strEntry.length() - 1);
				File entryDir = new File(targetDir + File.separator + strEntry);
				// Entries that resolve outside targetDir, such as "../x", are logged and skipped.
				if (!isInsideDir(targetBase, entryDir)) {
					Log.e("XZip", "skip entry " + entry.getName());
					continue;
				}
				entryDir.mkdirs();

			} else {
				
				
				File entryFile = new File(targetDir + File.separator + strEntry);
				if (!isInsideDir(targetBase, entryFile)) {
					Log.e("XZip", "skip entry " + entry.getName());
					continue;
				}
				entryFile.getParentFile().mkdirs();
				entryFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(entryFile);
				while ((count = zis.read(data)) != -1) {
					fos.write(data, 0, count);
					fos.flush();
				}
				fos.close();
				
			}
		}
		zis.close();
		mzipcount = 100;

		Log.v("Xzip", "UnzipCompleted");

		return 0;

	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. The separator is
	 * added to the prefix so that "/data/game2" is not counted as inside "/data/game".
	 */
	private static boolean isInsideDir(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}

	public static int UnzipProgress() {
		
		Log.e("+++UnzipProgress++", "UnzipProgress");
		return mzipcount;
		
	}

	public static String getPlatformUserName() {
		
		Log.e("getPlatformUserName", String.valueOf(PlatfomUserInfo.getInstance().getQihooUserName()));
		
		return PlatfomUserInfo.getInstance().getQihooUserName();
	}

	public static boolean checkPlatformLoginFinshed() {
		return bPlatformLoginFinshed;
	}

	public static boolean updateVersion(final String url) {
		
		System.err.println("updateVersion" + url);
		// The update check is posted to the UI thread, so this returns true before the check runs.
		acty.runOnUiThread(new Runnable() {
			public void run() {
				new MyAutoUpdate(acty, url).check();
			}
		});
		System.err.println("updateVersion2" + url);
		
		return true;
	}

	/**
	 * Stores order details in PlatfomUserInfo and returns 1, or returns 0 without touching
	 * anything while IsBuying is already set. The price is converted to hundredths, so "6" becomes
	 * "600".
	 */
	public static int startAlipayActivity(String productName, String description,
		String price, String appOrderID, String notifyURI, String medalNum) {
		int ret = 0;
		

		if (!IsBuying) {

			IsBuying = true;

			IsBuy_Ok = false;
		
			Log.e("startAlipayActivity", notifyURI);
		
			PlatfomUserInfo mPlatfomUserInfo = PlatfomUserInfo.getInstance();
			mPlatfomUserInfo.setMoneyAmount(String.valueOf((int)(100*Float.parseFloat(price))));
			mPlatfomUserInfo.setProductName(productName);
			Medal_int =  Integer.parseInt(medalNum);
			mPlatfomUserInfo.setNotifyUri(notifyURI);
			mPlatfomUserInfo.setProductId(medalNum);
			mPlatfomUserInfo.setAppOrderId(appOrderID);
			mPlatfomUserInfo.setMedalNum(medalNum);
			
			ret = 1;
		}

		return ret;
	}
	
	//360登录：成功后记下用户的奇虎ID和名称
	private void platformLogin() {
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		cpInfo.put("QHAutoLoginSwitch", "true");
		cpInfo.put("QHHideWellcom", "true");
		cpInfo.put("QHAutoLoginNoUI", "true");
		cpInfo.put("QHALFailedShowLogin", "true");
		final QH360Wrapper qh360 = QH360Wrapper.getInstance();
		qh360.initSDK(this, cpInfo);
		qh360.userLogin(this, QH360_LOGIN_MODE, new ILoginCallback() {
			public void onSuccessed(int code, String msg) {
				PlatfomUserInfo.getInstance().setQihooUserId(qh360.getUserID());
				PlatfomUserInfo.getInstance().setQihooUserName(qh360.getUserName());
				bPlatformLoginFinshed = true;
			}

			public void onFailed(int code, String msg) {
				Log.e("platformLogin", "failed " + code + " " + msg);
			}
		});
	}

	//切换账号（通知加载人物数据）
	public static void exChangePlatformAccount(){
		// The native reload comes first; the flag is then set on the instance stored by onCreate.
		reloadGame();
		mIvasion.mEXChangeAccount = true;
	}

	/**
	 * The division is done on longs before widening, so 2560 KB gives 2.0 rather than 2.5.
	 */
	private double memoryKbToMb(long oMem) {
		return oMem / 1024;
	}

	class UpdateMemory extends Thread {

		/**
		 * Posts a memory-refresh message to the Handler every 2000 ms for as long as the process
		 * lives.
		 */
		public void run() {

			while (true) {

				Message msg = new Message();
				msg.what = MESSAGE_IVASION_MEMORY;
				handler.sendMessage(msg);

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	TextView textView_m;
	TextView textView2_m;
	ActivityManager am;
	ActivityManager.MemoryInfo memoryInfo;

	protected void startGame() {
		Log.e("Show", "startGame");

		// Fills the static device fields that the getters return; they stay null until this point.
		MyService.IsIvationisOpen = true;

		GetPlatformInfo getPlatformInfo = GetPlatformInfo
				.getInstance(Ivasion.this);
		deviceid = getPlatformInfo.deviceId();
		os = getPlatformInfo.androidVersion();
		deviceModel = getPlatformInfo.deviceModelExceptSpace();
		resolution = getPlatformInfo.resolution();
		databasePath = getPlatformInfo.databasePath();
		currentmilliseconds = System.currentTimeMillis() / 1000;
		touchEnable = true;

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File sdDir = Environment.getExternalStorageDirectory();
			// The update path is grouped per channel ID from native code and ends in "/" so file
			// names can be appended directly.
			UpdateSDPathStr = sdDir.getPath() + "/Ivasion/"
					+ wrapper.nativeGetChannelId() + "/";
			File file = new File(UpdateSDPathStr);
			if (!file.exists()) {
				file.mkdirs();
				System.out.println(UpdateSDPathStr + "iSCreateiSCreateiSCreate");
			}
			
		}

		RelativeLayout ll = new RelativeLayout(Ivasion.this);

		editbox = new EditText(this);
		android.widget.RelativeLayout.LayoutParams be = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		be.addRule(RelativeLayout.CENTER_HORIZONTAL);
		be.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ll.addView(editbox, be);
		addContentView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// The text box starts hidden; the Handler shows it when it receives any message other than
		// MESSAGE_IVASION_MEMORY.
		editbox.setVisibility(View.GONE);
		editbox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// On done, next, send or a bare enter, the box is hidden, the keyboard toggled and
				// the text sent to native. Returning false still lets the default action run.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_NEXT
						|| (actionId == EditorInfo.IME_NULL && event
								.getAction() == KeyEvent.ACTION_UP)
						|| actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_SEND) {
					editbox.setVisibility(View.GONE);
					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager
							.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					setEditBoxString(editbox.getText().toString());
					touchEnable = true;
				}
				return false;

			}

		});
		editbox.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}

		});
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == MESSAGE_IVASION_MEMORY) {
					textView_m.setText("内存使用:"
							+ memoryKbToMb(memInfo.getmem_TotalPss(Ivasion.this))
							+ "私有库"
							+ memoryKbToMb(memInfo
									.getmem_TotalPrivateDirty(Ivasion.this))
							+ "共享库"
							+ memoryKbToMb(memInfo
									.getmem_TotalSharedDirty(Ivasion.this))
							+ "M" + "     Rgba32: " + printRgba32() + " Rgba16:"
							+ printRgba16() + " pvr:" + printPvr() + " Npvr:"
							+ printNPvr());

				} else {

					// Opens an empty text box, toggles the keyboard, and blocks touches to the
					// game until the box is closed.
					editbox.setVisibility(View.VISIBLE);

					editbox.bringToFront();
					editbox.requestFocus();
					editbox.setText("");

					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager
							.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					touchEnable = false;

				}
				super.handleMessage(msg);
			}
		};

		if (isShowMemory) {
			textView_m = new TextView(this);
			RelativeLayout.LayoutParams textlayoutparams = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			textView_m.setLayoutParams(textlayoutparams);
			// The id lets the second label sit below this one through the BELOW rule.
			textView_m.setId(1);
			textView_m.setTextColor(android.graphics.Color.RED);
			textView_m.setTextSize(30);
			ll.addView(textView_m, textlayoutparams);

			textView2_m = new TextView(this);
			RelativeLayout.LayoutParams textlayoutparams2 = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			textlayoutparams2.addRule(RelativeLayout.BELOW, 1);
			textView2_m.setLayoutParams(textlayoutparams2);
			textView2_m.setTextColor(android.graphics.Color.RED);
			textView2_m.setTextSize(30);
			ll.addView(textView2_m, textlayoutparams2);
			am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			memoryInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);

			textView2_m.setText("本机最大内存："
					+ memoryKbToMb(memInfo.getmem_TOTAL()) + "M");

			(new UpdateMemory()).start();

		}
		
		acty = this;

		// Registered under key 1; onDestroy removes the same key.
		MessageCenter.getInstance().addObserver(MESSAGE_IVASION_MEMORY,
				handler);
	}
	
	public void IsAppInFront(boolean isAppbool) {
		MyService.IsAppFront = isAppbool;
	}
	
	/**
	 * True only if a running process named after the package reports foreground importance; a null
	 * process list counts as background.
	 */
	private boolean isAppOnForeground() {
		boolean  isOnForeground = false;
		ActivityManager am = (ActivityManager) getApplicationContext(). getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses == null) {
			return isOnForeground;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}
}
