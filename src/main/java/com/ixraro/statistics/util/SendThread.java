/*
 * Uploads a set of zip files on its own thread, retrying up to REQUEST_TIMES times, and deletes
 * the directory's zip folder once the server reports success.
 */
package com.ixraro.statistics.util;

import android.util.Log;

import com.ixraro.statistics.CyouStatisticsConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * <p>
 * SendThread.java -- 上传独立线程
 * </p>
 *
 */
class SendThread extends Thread {

	private static final String TAG = "SendThread";

	private String dir;

	private Map<String, File> files;

	public SendThread(String dir, Map<String, File> files) {
		this.dir = dir;
		this.files = files;
	}

	@Override
	public void run() {
		try {
			String forZipDir = dir + CyouStatisticsConstants.LOG_PATH_FORZIP_DIR_ENDS;
			boolean flag = true;
			int times = 0; // 上传次数，上限3次
			Map<String, String> params = new HashMap<String, String>();
			params.put("project", "YOUR_PROJECT_ID");
			while (flag && times < CyouStatisticsConstants.REQUEST_TIMES) {
				String result = HttpPostUtils.httpPostFile(
						CyouStatisticsConstants.TARGETURL, params, files);
				Log.d(TAG, "---------->>>>>>>>>>upload result: " + result);
				// Null, empty and "not200" results count as failed attempts, and the next attempt
				// follows at once with no delay.
				if (result == null || "".equals(result)|| "not200".equals(result)) {
					Log.d(TAG, "---------->>>>>>>>>>上传失败");
					times++;
				} else {
					// A reply that is not JSON, or one without a boolean success field, throws and
					// ends the loop through the catch with no further attempt.
					JSONObject json = new JSONObject(result);
					if (json.getBoolean("success")) {
						Log.d(TAG, "---------->>>>>>>>>>已上传zip");
						File forZip = new File(forZipDir);
						// Deleting only on success leaves the folder in place, so a later
						// sendLogFromDir call sends its zips again.
						FileUtils.RecursionDeleteFile(forZip);
						flag = false;
					} else {
						Log.d(TAG, "---------->>>>>>>>>>上传失败");
						times++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
