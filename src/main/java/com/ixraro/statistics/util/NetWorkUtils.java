/*
 * Reports whether the device's active network is connected, using ConnectivityManager; with no
 * active network the result is false.
 */
package com.ixraro.statistics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * <p>
 * NetWorkUtils.java -- 网络状态判断
 * </p>
 *
 */
public class NetWorkUtils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
