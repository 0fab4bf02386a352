/*
 * Lazily created singleton that holds the application Context and answers two questions about the
 * app: the path of its internal files directory, and whether its own process is in the foreground.
 */
package com.ixraro.statistics.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/**
 * 
 * <p>
 * SystemUtils.java -- 应用的系统信息
 * </p>
 *
 */
public class SystemUtils {

	private static SystemUtils instance = null;
	private Context context;

	private SystemUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 第一次带context调用时创建实例，之后的调用（包括null）都返回它
	 */
	public static SystemUtils getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new SystemUtils(context);
		}
		return instance;
	}

	/**
	 * 返回应用内部存储files目录的绝对路径
	 */
	public String getMemoryFilesPath() {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * 本应用的进程是否在前台
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// A null process list counts as not in the foreground. A process matches only if its name
		// equals the package name and its importance is IMPORTANCE_FOREGROUND.
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())
					&& process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
