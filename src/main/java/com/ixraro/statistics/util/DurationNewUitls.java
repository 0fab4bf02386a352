/*
 * Tracks how long the app's pages stay alive by storing second-resolution timestamps under fixed
 * keys in one shared-preference file, then logging a duration record when a session ends. onCreate
 * starts a session by storing curTime and startDate. onPause stamps endTime, and onStop stamps
 * stopTime and stopDate. onResume and onDestroy turn these stamps into a logged duration. onCreate
 * also logs a session left unfinished by a previous run, and clearTime zeroes the stamps so a
 * finished session is not logged twice.
 */
package com.ixraro.statistics.util;

import android.content.Context;
import android.util.Log;

import com.ixraro.statistics.CyouStatisticsConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * DurationNewUitls.java -- 记录页面生存时长
 * </p>
 *
 */
public class DurationNewUitls {

	private static final String TAG = "NewDurationUitls";

	public static void onCreate(Context context) {
		// A positive endTime minus curTime here means an earlier session paused but was never
		// logged by onDestroy; after clearTime both are 0, diff is 0 and nothing is logged.
		long diff = getDiff("curTime", "endTime");
		if (diff > 0) {
			Map<String, Object> map = SharedPreferenceUtils
					.getSharedPreference(CyouStatisticsConstants.SHARED_FILENAME);
			String time = (String) map.get("startDate");
			LogUtils.printLog(context, LogUtils.getDurationFirstLine(),
					LogUtils.getDurationContent(context, time, diff),
					CyouStatisticsConstants.DURATION);
			clearTime();
		}

		long curTime = DateUtils.getCurrentTimeToSecond();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("curTime", curTime);
		SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, map);
		Log.d(TAG, "----------onCreate>>>>>>>>>>curTime:" + curTime);
		saveSystemCreateTime();
	}

	public static void onResume(Context context) {
		long curTime = DateUtils.getCurrentTimeToSecond();
		Log.d(TAG, "----------onResume>>>>>>>>>>curTime:" + curTime);
		Map<String, Object> data = SharedPreferenceUtils
				.getSharedPreference(CyouStatisticsConstants.SHARED_FILENAME);
		if (data.get("stopTime") != null) {
			long stopTime = (Long) data.get("stopTime");
			// A stop lasting more than 30 seconds counts as a new session: with curTime 1000,
			// stopTime 1600 and a return at 1650, 50 exceeds 30, so 600 seconds are logged and
			// curTime becomes 1650.
			if (stopTime != 0 && (curTime - stopTime) > 30) {
				long diff = getDiff("curTime", "stopTime");
				String time = (String) data.get("stopDate");
				LogUtils.printLog(context, LogUtils.getDurationFirstLine(),
						LogUtils.getDurationContent(context, time, diff),
						CyouStatisticsConstants.DURATION);
				Map<String, Object> timeMap = new HashMap<String, Object>();
				// Zeroing stopTime keeps the next onResume from logging the same stop again.
				timeMap.put("stopTime", 0L);
				timeMap.put("curTime", curTime);
				SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, timeMap);
			}
		}
	}

	public static void onPause() {
		long endTime = DateUtils.getCurrentTimeToSecond();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("endTime", endTime);
		SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, map);
		Log.d(TAG, "----------onPause>>>>>>>>>>endTime:" + endTime);
	}

	public static void onStop() {
		long stopTime = DateUtils.getCurrentTimeToSecond();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("stopTime", stopTime);
		SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, map);
		Log.d(TAG, "----------onStop>>>>>>>>>>stopTime:" + stopTime);
		saveSystemStopTime();
	}

	public static void onDestroy(Context context) {
		long diff = getDiff("curTime", "endTime");
		Map<String, Object> map = SharedPreferenceUtils
				.getSharedPreference(CyouStatisticsConstants.SHARED_FILENAME);
		String time = (String) map.get("startDate");
		LogUtils.printLog(context, LogUtils.getDurationFirstLine(),
				LogUtils.getDurationContent(context, time, diff),
				CyouStatisticsConstants.DURATION);
		clearTime();
	}

	/**
	 * Returns the stored end value minus the stored start value, or 0 when either key is absent;
	 * both values are read as Long seconds.
	 */
	private static long getDiff(String start, String end) {
		long diff;
		Map<String, Object> map = SharedPreferenceUtils
				.getSharedPreference(CyouStatisticsConstants.SHARED_FILENAME);
		if (map.get(start) != null && map.get(end) != null) {
			long curDate = (Long) map.get(start);
			long endDate = (Long) map.get(end);
			diff = endDate - curDate;
		} else {
			return 0;
		}
		return diff;
	}

	/**
	 * Resetting the stamps to 0 rather than leaving old values makes getDiff return 0, so
	 * onCreate's positive check skips an already logged session.
	 */
	private static void clearTime() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("curTime", 0L);
		map.put("endTime", 0L);
		map.put("stopTime", 0L);
		SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, map);
	}

	private static void saveSystemCreateTime() {
		String date = DateUtils.formatDate(new Date(),
				"yyyy-MM-dd HH:mm:ss");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("startDate", date);
		SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, map);
	}

	private static void saveSystemStopTime() {
		String date = DateUtils.formatDate(new Date(),
				"yyyy-MM-dd HH:mm:ss");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("stopDate", date);
		SharedPreferenceUtils.saveSharedPreference(CyouStatisticsConstants.SHARED_FILENAME, map);
	}
}
