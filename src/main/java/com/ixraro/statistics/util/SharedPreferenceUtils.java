/*
 * Reads and writes named private SharedPreferences files through static methods that share one
 * application Context. getInstance must run first to store that Context; until then both static
 * methods fail on a null context.
 */
package com.ixraro.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * SharedPreferenceUtils.java -- 共享参数的读写
 * </p>
 *
 */
public class SharedPreferenceUtils {

	private static SharedPreferenceUtils instance = null;
	private static Context context;

	/**
	 * 第一次调用时保存context，供下面的静态方法使用
	 */
	public static SharedPreferenceUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferenceUtils();
			// Only the application context is kept, and later calls with another context do not
			// replace it.
			SharedPreferenceUtils.context = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * 返回该共享参数文件里的全部数据
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getSharedPreference(String fileName) {
		// The result is a new HashMap, so callers can change it without touching the stored
		// values.
		return new HashMap<String, Object>((Map<String, Object>) context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll());
	}

	/**
	 * 按类型保存每一项，文件里的其他数据保留
	 */
	public static void saveSharedPreference(String fileName, Map<String, Object> map) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			// Values of any other type, such as Double or null, are skipped without error.
			if (value instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) value);
			} else if (value instanceof Long) {
				editor.putLong(entry.getKey(), (Long) value);
			} else if (value instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) value);
			} else if (value instanceof Float) {
				editor.putFloat(entry.getKey(), (Float) value);
			} else if (value instanceof String) {
				editor.putString(entry.getKey(), (String) value);
			}
		}
		editor.commit();
	}
}
