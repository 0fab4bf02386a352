/*
 * Starts log uploads when the network is connected, handling the internal-memory log directory
 * first and then, if the SD card is mounted, the SD-card one. For each directory, sendLogFromDir
 * either resends zips left in its zip folder from an earlier unfinished upload, or renames the log
 * directory into that folder, zips its log files and hands the zip to a SendThread.
 */
package com.ixraro.statistics.util;

import android.content.Context;
import android.util.Log;

import com.ixraro.statistics.CyouStatisticsConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * UploadUtils.java -- 上传工具
 * </p>
 *
 */
public class UploadUtils {

	private static final String TAG = "UploadUtils";

	public static void sendLog(Context context) {
		if (NetWorkUtils.isNetworkConnected(context)) {
			sendLogFromDir(context, CyouStatisticsConstants.LOG_PATH_MEMORY_DIR);
			if (SDCardUtils.isAvailable()) {
				sendLogFromDir(context, CyouStatisticsConstants.LOG_PATH_SDCARD_DIR);
			}
		} 
	}

	private static void sendLogFromDir(Context context, String dir) {
		String forZipDir = dir + CyouStatisticsConstants.LOG_PATH_FORZIP_DIR_ENDS;
		if (FileUtils.isExistDir(dir)) {
			File fileDir = new File(dir);
			if (fileDir.list().length != 0) {
				if (FileUtils.isExistDir(forZipDir)) {
					File zipDir = new File(forZipDir);
					// An empty leftover folder is deleted, so the next call takes the rename
					// branch.
					if (zipDir.list().length != 0) {
						ArrayList<File> filelist = FileUtils
								.refreshFileList(forZipDir);
						Map<String, File> files = new HashMap<String, File>();
						for (File file : filelist) {
							// 添加zip文件
							if (file.isFile() && file.getName().endsWith(CyouStatisticsConstants.ZIP_FILE_ENDS))
								files.put(file.getName(), file);
						}
						SendThread sendThread = new SendThread(dir, files);
						sendThread.setPriority(Thread.NORM_PRIORITY + 2);
						sendThread.start();
					} else {
						FileUtils.RecursionDeleteFile(zipDir);
					}
				} else {
					// Renaming first and then recreating both log directories moves the current
					// batch aside, so logs written afterwards land in a fresh directory instead of
					// the zip.
					FileUtils.changeFileName(dir, forZipDir);
					Log.d(TAG, "---------->>>>>>>>>>log目录已重命名为zip");
					FileUtils.createMemoryAndSDCardDir(
							CyouStatisticsConstants.LOG_PATH_MEMORY_DIR,
							CyouStatisticsConstants.LOG_PATH_SDCARD_DIR);
					ArrayList<File> filelist = FileUtils.getAssignFileList(
							FileUtils.refreshFileList(forZipDir), CyouStatisticsConstants.LOG_FILE_ENDS);
					File file = new File( forZipDir + File.separator
							+ FileUtils.getZipName(context));
					// If a zip with this name already exists, nothing is zipped or sent in this
					// call.
					if (!file.exists()) {
						try {
							file.createNewFile();
							CompressUtils.zipFiles(filelist, file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						Map<String, File> files = new HashMap<String, File>();
						files.put(file.getName(), file);
						SendThread sendThread = new SendThread(dir, files);
						sendThread.setPriority(Thread.NORM_PRIORITY + 2);
						sendThread.start();
					}
				}
			}
		}
	}

}
