/*
 * Saves response text as "<name>.cache" files in the app's cache folder on external storage, and
 * reads them back into a ResponseOwn keyed by a RequestTag. Writing runs on a new thread, so a
 * read just after a write may not find the file yet.
 */
package com.selririx.util;

import android.os.Environment;

import com.selririx.http.RequestTag;
import com.selririx.http.ResponseOwn;
import com.selririx.rdmh.RdmhApplication;

import java.io.File;

/**
 * 文件缓存 可以复用
 * 
 * 
 */
public class FileCacheUtil {
	/**
	 * 缓存内容到本地
	 * 
	 * @param cacheContent
	 *            需要缓存的内容
	 * @param name
	 *            缓存文件名
	 */
	public static void writeCacheToLocal(final String cacheContent,
			final String name) {
		// Returns at once; any write failure is not reported to the caller.
		new Thread() {
			public void run() {
				File cacheDir = new File(Environment
						.getExternalStorageDirectory() + "/" + RdmhApplication.CACHE_PATH);
				if (!cacheDir.exists() || !cacheDir.isDirectory()) {
					cacheDir.mkdirs();
				}
				FileUtil.writeStringToLocal(cacheContent,
						Environment.getExternalStorageDirectory()
								+ "/" + RdmhApplication.CACHE_PATH + name + ".cache");
			};
		}.start();
	}

	/**
	 * 根据请求标志Tag 获取
	 * 
	 * @param requestTag
	 * @return
	 */
	public static ResponseOwn getResponseFromCache(RequestTag requestTag) {
		ResponseOwn response = null;
		// The file name comes from requestTag's string form, so it must match the name used when
		// the cache was written.
		File file = new File(Environment
				.getExternalStorageDirectory() + RdmhApplication.CACHE_PATH
						+ requestTag + ".cache");
		String jsonStr = FileUtil.readStringFromLocalFile(file);
		response = ResponseOwn
				.initFromCache(jsonStr);
		return response;
	}
}
