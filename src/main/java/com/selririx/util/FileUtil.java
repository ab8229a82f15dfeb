/*
 * Reads and writes whole text files as UTF-8 strings; both methods print I/O errors instead of
 * throwing them.
 */
package com.selririx.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读写，UTF-8
 */
public class FileUtil {
	/**
	 * 把字符串写入文件
	 */
	public static void writeStringToLocal(String content, String path) {
		try {
			// Creates the file or replaces its old content. If the parent folder is missing, the
			// write fails and only a stack trace is printed.
			Files.write(new File(path).toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取文件内容，文件不存在或读取失败时返回 null
	 */
	public static String readStringFromLocalFile(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
