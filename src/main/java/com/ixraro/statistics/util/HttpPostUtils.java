/*
 * Uploads form fields and files to a URL as one multipart/form-data POST whose body is built by
 * hand over HttpURLConnection, then reads the reply. Text fields are written first, then each file
 * as an octet-stream part, then the closing boundary. The response body is read only for status
 * 200.
 */
package com.ixraro.statistics.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 
 * <p>
 * HttpPostUtils.java -- 以multipart/form-data方式上传文件
 * </p>
 *
 */
public class HttpPostUtils {

	private static final String TAG = "HttpPostUtils";
	/**
	 * Each part starts with two dashes plus this value, and the body ends with it followed by two
	 * more dashes; part contents must not contain that sequence.
	 */
	private static final String BOUNDARY = "----CyouStatisticsBoundary";
	private static final String LINE_END = "\r\n";

	/**
	 * 状态200时返回响应内容，其他状态返回"not200"，请求失败返回null
	 */
	public static String httpPostFile(String actionUrl, Map<String, String> params,
			Map<String, File> files) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(actionUrl).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// Getting the output stream connects and sends the headers, so every
			// setRequestProperty call has to come before it.
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				out.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
						+ LINE_END + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> entry : files.entrySet()) {
				out.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + entry.getValue().getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END)
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(entry.getValue());
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				// The CRLF after a file's bytes puts the next boundary on its own line.
				out.write(LINE_END.getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.close();

			// getResponseCode completes the exchange; any connect or I/O failure goes to the catch
			// and yields null, which differs from the not200 string returned for other statuses.
			int code = conn.getResponseCode();
			Log.d(TAG, "---------->>>>>>>>>>response code: " + code);
			if (code != HttpURLConnection.HTTP_OK) {
				return "not200";
			}
			InputStream response = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = response.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			response.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
