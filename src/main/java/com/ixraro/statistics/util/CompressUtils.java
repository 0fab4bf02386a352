/*
 * Packs a collection of files into one zip archive, streaming each file through a shared 4 KB
 * buffer into its own entry.
 */
package com.ixraro.statistics.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 
 * <p>
 * CompressUtils.java -- 压缩日志文件
 * </p>
 *
 */
public class CompressUtils {

	/**
	 * 每个文件以自己的名字作为一项写入zip
	 */
	public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
		ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			byte[] buffer = new byte[4096];
			for (File file : files) {
				// Entries take only the file's bare name, so two files with the same name in
				// different folders give duplicate entry names, which ZipOutputStream rejects with
				// a ZipException.
				zipOut.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						zipOut.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				zipOut.closeEntry();
			}
		} finally {
			zipOut.close();
		}
	}
}
