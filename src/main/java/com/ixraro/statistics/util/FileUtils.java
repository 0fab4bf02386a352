/*
 * Filesystem helpers for the log folders: creating the memory and SD-card log directories and
 * recording that in shared preferences, listing every file under a folder recursively, filtering
 * by name suffix, renaming, deleting whole trees, and building the upload zip name from the
 * package and current time.
 */
package com.ixraro.statistics.util;

import android.content.Context;

import com.ixraro.statistics.CyouStatisticsConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * FileUtils.java -- 日志目录和文件的操作
 * </p>
 *
 */
public class FileUtils {

	public static boolean isExistDir(String path) {
		File dir = new File(path);
		return dir.exists() && dir.isDirectory();
	}

	/**
	 * 删除文件，或者删除目录及其中的全部内容
	 */
	public static void RecursionDeleteFile(File file) {
		// listFiles returns null for a plain file or an unreadable path, so recursion stops there
		// and only the delete below runs; children go first because File.delete fails on a
		// non-empty directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				RecursionDeleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 创建内存里的日志目录，sdCard可用时也创建sdCard上的，并记下目录已创建
	 */
	public static void createMemoryAndSDCardDir(String memoryDir, String sdCardDir) {
		new File(memoryDir).mkdirs();
		if (SDCardUtils.isAvailable()) {
			new File(sdCardDir).mkdirs();
		}
		// The flag is saved even if mkdirs failed, and saving needs
		// SharedPreferenceUtils.getInstance to have set its context first.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(CyouStatisticsConstants.SHARED_FILENAME_CREATEDIR, true);
		SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, map);
	}

	/**
	 * 返回目录下（包括子目录）的全部文件
	 */
	public static ArrayList<File> refreshFileList(String dir) {
		ArrayList<File> list = new ArrayList<File>();
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					list.addAll(refreshFileList(file.getAbsolutePath()));
				} else {
					list.add(file);
				}
			}
		}
		return list;
	}

	public static boolean changeFileName(String oldPath, String newPath) {
		return new File(oldPath).renameTo(new File(newPath));
	}

	/**
	 * 返回名字以ends结尾的文件
	 */
	public static ArrayList<File> getAssignFileList(ArrayList<File> files, String ends) {
		ArrayList<File> list = new ArrayList<File>();
		for (File file : files) {
			if (file.getName().endsWith(ends)) {
				list.add(file);
			}
		}
		return list;
	}

	/**
	 * 压缩文件名：前缀_包名_时间.zip
	 */
	public static String getZipName(Context context) {
		// The timestamp has one-second resolution, so two calls within the same second give the
		// same name.
		return CyouStatisticsConstants.ZIP_FILE_START + "_" + context.getPackageName() + "_"
				+ DateUtils.formatDate(new Date(), "yyyyMMddHHmmss")
				+ CyouStatisticsConstants.ZIP_FILE_ENDS;
	}
}
