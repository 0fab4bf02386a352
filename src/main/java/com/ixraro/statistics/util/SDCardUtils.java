/*
 * Answers whether external storage is mounted for writing and gives its root path.
 */
package com.ixraro.statistics.util;

import android.os.Environment;

/**
 * 
 * <p>
 * SDCardUtils.java -- SD卡可用判断
 * </p>
 *
 */
public class SDCardUtils {
	
	/**
	 * 判断sdCard的可用状态,返回“true”或“false”,
	 * "mounted"表示可以写入
	 */
	public static boolean isAvailable() {   
        String sdStatus = Environment.getExternalStorageState();   
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED))
            return true;         
		return false;     
    } 
	
	/**
	 * 返回系统SDCard根目录
	 */
	public static String getSDcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
}
