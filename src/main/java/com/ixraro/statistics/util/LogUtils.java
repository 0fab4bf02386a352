/*
 * Builds pipe-separated log records and appends them to per-type log files. Each record type has a
 * header method and a content method whose columns line up. Every record starts with the time, SDK
 * version and package name added by record, followed by its own fields, with null strings replaced
 * by defaults from the constants class. printLog picks the SD-card or memory log folder and writes
 * the header only when it creates the file.
 */
package com.ixraro.statistics.util;

import android.content.Context;

import com.ixraro.statistics.CyouStatisticsConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

/**
 * 
 * <p>
 * LogUtils.java -- 生成并写入各类日志记录
 * </p>
 *
 */
public class LogUtils {

	/**
	 * 字段分隔符，表头和记录都用它
	 */
	private static final String SEPARATOR = "|";
	/**
	 * 每条记录都带的字段：时间、sdk版本、包名
	 */
	private static final String COMMON_FIELDS = "time" + SEPARATOR + "sdkVer" + SEPARATOR
			+ "package";

	/**
	 * 把content作为一行追加到日志目录里的fileName，新文件先写表头firstLine；
	 * sdCard可用时写到sdCard的日志目录，否则写到内存的日志目录
	 */
	public static synchronized void printLog(Context context, String firstLine,
			String content, String fileName) {
		// The folder is chosen on every call, so records can land in different folders if SD-card
		// availability changes between calls.
		File dir = new File(SDCardUtils.isAvailable() ? CyouStatisticsConstants.LOG_PATH_SDCARD_DIR
				: CyouStatisticsConstants.LOG_PATH_MEMORY_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		// Existence is checked before opening because opening in append mode creates the file; a
		// check made afterwards would never write the header.
		boolean isNew = !file.exists();
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			if (isNew) {
				writer.write(firstLine + "\n");
			}
			writer.write(content + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 激活日志和启动日志的表头
	 */
	public static String getFirstLine() {
		return COMMON_FIELDS;
	}

	/**
	 * Activation and start records carry only the common fields, so they share one header and
	 * build the same record.
	 */
	public static String getActiveContent(Context context) {
		return record(context);
	}

	public static String getStartContent(Context context) {
		return record(context);
	}

	public static String getOnlineFirstLine() {
		return COMMON_FIELDS + SEPARATOR + "account";
	}

	public static String getOnlineContent(Context context, String account) {
		return record(context, orDefault(account, CyouStatisticsConstants.DEFAULT));
	}

	public static String getDurationFirstLine() {
		return COMMON_FIELDS + SEPARATOR + "startDate" + SEPARATOR + "duration";
	}

	/**
	 * time为这次使用的开始日期，duration为使用时长（秒）
	 */
	public static String getDurationContent(Context context, String time, long duration) {
		return record(context, orDefault(time, CyouStatisticsConstants.DEFAULT),
				String.valueOf(duration));
	}

	public static String getRechargeFirstLine() {
		return COMMON_FIELDS + SEPARATOR + "account" + SEPARATOR + "server" + SEPARATOR
				+ "roleLevel" + SEPARATOR + "amount" + SEPARATOR + "roleId" + SEPARATOR
				+ "roleName" + SEPARATOR + "orderId" + SEPARATOR + "payType";
	}

	/**
	 * Numbers go through String.valueOf, so an amount of 0 appears as 0.0 and roleLevel 3 as 3;
	 * only the String fields get defaults.
	 */
	public static String getRechargeContent(Context context, String account, String server,
			int roleLevel, double amount, String roleId, String roleName, String orderId,
			String payType) {
		return record(context, orDefault(account, CyouStatisticsConstants.DEFAULT),
				orDefault(server, CyouStatisticsConstants.DEFAULT_SERVER),
				String.valueOf(roleLevel), String.valueOf(amount),
				orDefault(roleId, CyouStatisticsConstants.DEFAULT_ROLEID),
				orDefault(roleName, CyouStatisticsConstants.DEFAULT_ROLENAME),
				orDefault(orderId, CyouStatisticsConstants.DEFAULT),
				orDefault(payType, CyouStatisticsConstants.DEFAULT));
	}

	/**
	 * 一条记录：时间、sdk版本、包名，再接各个字段
	 */
	private static String record(Context context, String... fields) {
		StringBuilder builder = new StringBuilder();
		builder.append(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		builder.append(SEPARATOR).append(CyouStatisticsConstants.SDK_VER);
		builder.append(SEPARATOR).append(context.getPackageName());
		// Fields are appended in argument order and must follow the header's order; a field
		// containing the separator would shift every later column.
		for (String field : fields) {
			builder.append(SEPARATOR).append(field);
		}
		return builder.toString();
	}

	private static String orDefault(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}
}
