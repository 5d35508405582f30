/*
 * Static helpers that report memory figures in kB. Total device memory is parsed from the first
 * line of /proc/meminfo. The private dirty, shared dirty and PSS totals come from ActivityManager
 * for the process matching this app's package name, and each of these three methods walks the
 * running processes in the same way.
 */
package com.beldavio.riseofnavy;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/*******************************************************************
 * @description 手机内存信息
 * 			获取内存信息 使用静态接口
 * 			手机内存信息单位都是kb 
 ******************************************************************/
public class memInfo {
	
	/**
	 * 获取当前的总内存
	 */
	static public long getmem_TOTAL() {
	    // /proc/meminfo读出的内核信息进行解释
	    String path = "/proc/meminfo";
	    String firstLine = null;
	    BufferedReader br = null;
	    try {
	    	// A read buffer of 8 chars is enough because only the first line is read.
	    	br = new BufferedReader(new FileReader(path), 8);
	    	firstLine = br.readLine();
	    } catch (FileNotFoundException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } 
	    finally {  
	    	try {  
	    		if (br != null) br.close();
	    	} catch (IOException ex) {  
	    		ex.printStackTrace();  
	    	} 
	    }
	    /**
	     * 从第一行中提取 ':' 与 'k' 之间的数字
	     */
	    return Integer.parseInt(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim());
	}
	
	static public long getmem_TotalPrivateDirty(Context context){
		long dit = 0;
		ActivityManager am = (ActivityManager)
		context.getSystemService(Context.ACTIVITY_SERVICE);
		// Every process whose name contains the package name matches, including one like
		// "com.beldavio.riseofnavy:remote". The last match's value is kept, and if nothing matches
		// the method returns 0.
		for (ActivityManager.RunningAppProcessInfo appInfo : am.getRunningAppProcesses()) {
			if(appInfo.processName.indexOf(context.getPackageName()) != -1){
				//进程名包含包名即视为当前应用的进程
				int pid[] = new int[1];
				pid[0] = appInfo.pid;
				// A one-element pid array gives a one-element result, so index 0 is that process.
				android.os.Debug.MemoryInfo[] memStats = am.getProcessMemoryInfo(pid);
				dit = memStats[0].getTotalPrivateDirty();
			}
		}
		return dit;
	}

	static public long getmem_TotalSharedDirty(Context context){
		long dit = 0;
		ActivityManager am = (ActivityManager)
		context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appInfo : am.getRunningAppProcesses()) {
			if(appInfo.processName.indexOf(context.getPackageName()) != -1){
				//进程名包含包名即视为当前应用的进程
				int pid[] = new int[1];
				pid[0] = appInfo.pid;
				android.os.Debug.MemoryInfo[] memStats = am.getProcessMemoryInfo(pid);
				dit = memStats[0].getTotalSharedDirty();
			}
		}
		return dit;
	}

	/**
	 * PSS splits shared pages among the processes that use them, so it differs from the private
	 * and shared dirty totals above.
	 */
	static public long getmem_TotalPss(Context context){
		long pss = 0;
		ActivityManager am = (ActivityManager)
		context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appInfo : am.getRunningAppProcesses()) {
			if(appInfo.processName.indexOf(context.getPackageName()) != -1){
				//进程名包含包名即视为当前应用的进程
				int pid[] = new int[1];
				pid[0] = appInfo.pid;
				android.os.Debug.MemoryInfo[] memStats = am.getProcessMemoryInfo(pid);
				pss = memStats[0].getTotalPss();
			}
		}
		return pss;
	}
	
}
