/*
 * Offers an app update. When a network is active, it asks the user whether to update; on
 * confirmation it shows a progress dialog and downloads the URL given to the constructor on a
 * background thread. Bytes go into a local file named after the URL's last path segment, and the
 * dialog's percentage is refreshed through runOnUiThread. The finished file is handed to an
 * ACTION_VIEW intent whose MIME type comes from its extension. The progress dialog is shared
 * state: showWaitDialog must create it before downloadTheFile starts, because the worker thread
 * updates and dismisses it.
 */
package com.beldavio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.beldavio.riseofnavy.Ivasion;
import com.beldavio.riseofnavy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MyAutoUpdate {
	private String strURL = "";
	private ProgressDialog dialog;
	/**
	 * Set by downloadTheFile from the URL, for example "apk" for a URL ending in "game.apk".
	 */
	private String fileEx="";//扩展名
	/**
	 * Set alongside fileEx; for a URL ending in "a/b/game.apk" this holds "game".
	 */
	private String fileNa="";//文件名
	private static final String TAG = "AutoUpdate";
	private String currentFilePath="";
	/**
	 * Filled in only after doDownloadTheFile decides to write a new file; delFile deletes the path
	 * stored here.
	 */
	private String currentTempFilePath="";
	
	//动态变量获取Activity的方法
	public Activity activity = null;
	
	/**
	 * The URL is stored as given and is not checked until the download runs.
	 */
	public MyAutoUpdate(Activity activity,String paramStrUrl) {
		super();
		this.activity = activity;
		this.strURL  = paramStrUrl;
	}

	//自动更新：无网络不进行检测更新
	public void check() {
		// No dialog appears when no network is connected.
		if (isNetworkAvailable(activity)) {
			showUpdateDialog();
		}
	}

	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	public PackageInfo getCurrentVersion() {
		PackageInfo info = null;
		try {
			info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	// ------------------------------------弹出是否更新对话框
	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.updateversiondialogtitle))
				.setIcon(R.drawable.icon)
				.setMessage(activity.getResources().getString(R.string.updateversiondialogmessage))
				.setPositiveButton(
						activity.getResources().getString(R.string.updateversiondialogBtn_Y),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 显示等待对话框
								showWaitDialog();
								// 下载文件
								downloadTheFile(strURL);
							}
						})
				.setNegativeButton(
						activity.getResources().getString(R.string.updateversiondialogBtn_N),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	// ------------------检查网络连接
	public static boolean isNetworkAvailable(Context context) {
		// Any exception during the lookup leaves the result false.
		boolean bRet = false;
		try {
			System.err.println("isNetworkAvailable");
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = conn.getActiveNetworkInfo();
			System.err.println("isNetworkAvailable");
			// getActiveNetworkInfo returns null when there is no default network, which also
			// counts as unavailable.
			if (net != null && net.isConnected()) {
				bRet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}

	//下载完成后删除安装文件
	public void delFile(){
		Log.i(TAG, "The TempFile("+ currentTempFilePath +") was deleted.");
		File tm = new File(currentTempFilePath);
		if(tm.exists()) tm.delete();//删除临时文件
	}
	
	// 打开文件
	private void openFile(final File f) {
		Intent intent = new Intent();
		// Starts the viewer in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置intent的Action属性
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMIMEType(f);
		intent.setDataAndType( Uri.fromFile(f), type);
		this.activity.startActivity(intent);
	}

	// 根据扩展名获取文件的MIME类型
	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName
				.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}

	// 显示等待对话框
	public void showWaitDialog() {
		dialog = ProgressDialog.show(activity,
				activity.getResources().getString(R.string.waitDialog_title),
				activity.getResources().getString(R.string.waitDialog_message_1));
		dialog.setIcon(R.drawable.icon);
	}

	// 发送命令到主线程
	private void sendMsg(final int percentage) {
		// The ProgressDialog is a view, so the worker thread posts its update to the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog.setTitle(activity.getResources().getString(R.string.waitDialog_title));
				dialog.setMessage(activity.getResources().getString(R.string.waitDialog_message_2)+ percentage + "%");
			}
		});
	}

	// --------------------下载文件的工作线程
	private void downloadTheFile(final String strPath) {
		fileEx = strURL.substring(strURL.lastIndexOf(".") + 1, strURL
				.length()).toLowerCase();//扩展名
		fileNa = strURL.substring(strURL.lastIndexOf("/") + 1, strURL
				.lastIndexOf("."));//文件名
		try {
			currentFilePath = strPath;
			Runnable r = new Runnable() {
				public void run() {
					try {
						// Runs off the UI thread; any exception dismisses the dialog and shows a
						// failure toast.
						doDownloadTheFile(strPath);//再次下载时， 若本地已有完整文件则直接安装
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
						// 下载失败：关闭等待对话框并提示
						activity.runOnUiThread(new Runnable() {
							public void run() {
								dialog.dismiss();
								Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			};
			new Thread(r).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doDownloadTheFile(String strPath) throws Exception{
		Log.i(TAG, "getDataSource()");
		// Only network URLs such as http or https are fetched; other strings are just logged.
		if (URLUtil.isNetworkUrl(strPath)) {
			URL mUrl = new URL(strPath);
			URLConnection mConnection = mUrl.openConnection();
			mConnection.connect();//打开链接
			InputStream inStream = mConnection.getInputStream();//创建以开的链接的输入流
			// getContentLength returns -1 when the server does not report a size.
			int tempFileTotal = mConnection.getContentLength();//文件大小			
			if (inStream == null) {
				throw new RuntimeException("stream is null");
			}
			//安装包地址
			File myTempFile = new File(Ivasion
					.getDeviceUpdateResourcePath()
					+ fileNa + "." + fileEx);
			//：：：：：：如果安装包已在本地：：存在：：并且文件大小不小于要下载的文件：：安装
			if(myTempFile.exists()){//判断文件是否存在
				// A local file of 5,000,000 bytes against a reported 5,000,000 is opened at once
				// without reading the stream. An unknown size (-1) always leads to deleting the
				// file and downloading again.
				if(tempFileTotal >= 0 && myTempFile.length() >= tempFileTotal){//判断文件大小
					dialog.cancel();
					dialog.dismiss();
					openFile(myTempFile);//安装
					inStream.close();
					return; //如果安装了， 下面的转载代码不执行
				}else{//下载未完毕的安装文件删除
					myTempFile.delete(); //如果没有下载完， 删除原先的文件， 下面下载
				}
			}
			currentTempFilePath = myTempFile.getPath();
			FileOutputStream outStream = new FileOutputStream(myTempFile);
			byte[] buf = new byte[1024];
			int toCurrSize=0;
			do {
				int numread = inStream.read(buf);
				// read returns -1 at end of stream, which ends the loop.
				if (numread <= 0) break;
				outStream.write(buf, 0, numread);
				toCurrSize=toCurrSize+numread;
				// Example: 2048 bytes read of 8192 gives 25.0, and sendMsg shows 25%.
				double tempScale=(double)toCurrSize/tempFileTotal*100.0;
				sendMsg((int) tempScale);
			} while (true);
			// The output is closed before the file is opened, so the viewer gets the complete
			// file.
			outStream.close();
			Log.i(TAG, "getDataSource() Download  ok...");
			dialog.cancel();
			dialog.dismiss();
			openFile(myTempFile);//安装
			try {
				inStream.close();
			} catch (Exception e) {
				Log.e(TAG, "getDataSource() error: " + e.getMessage(),e);
			}
		} else {
			Log.i(TAG, "getDataSource() It's a wrong URL!");
		}
	}
}
