/*
 * Sets up shared, process-wide state when the app starts: it creates the storage folders, builds a
 * bitmap memory cache, reads the auto-load preference and Wi-Fi state, and fetches the device ID.
 * Other classes reach this state through static fields and methods. The getters depend on context,
 * which is set in onCreate, so they only work after the application has been created. The cache
 * helpers add a bitmap only when its key is absent, remove and recycle bitmaps, or clear
 * everything.
 */
package com.selririx.rdmh;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selririx.util.DeviceUtil;
import com.selririx.util.PreferencesUtil;

import java.io.File;

@SuppressLint("NewApi")
public class RdmhApplication extends Application {
	private static Context context;
	private static RequestQueue requestQueue;
	private static LruCache<String, Bitmap> mMemoryCache;

	public static Bitmap defaultBitmap = null;
	public static Bitmap errorBitmap = null;

	public static boolean autoLoad = true;
	public static boolean isWifi = false;
	public static String IMEI = "";
	public static final String ROOTDIRPATH = "/rdmh/";
	public static final String IMG_PATH = "/rdmh/image/";
	public static final String VIDEO_PATH = "/rdmh/video/";
	public static final String CACHE_PATH = "/rdmh/cache/";
	public static final String APK_PATH = "/rdmh/update/";

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		createRootDirectory();
		// 获取应用可用内存的最大值
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);// 以 KB 计，与 sizeOf 一致
		// Worked example: with a 256 MB heap, maxMemory is 262144 KB and cacheSize is 32768 KB.
		int cacheSize = maxMemory / 8;// 取八分之一作为缓存
		// On a fresh process mMemoryCache is still null here, so clearCache does nothing.
		clearCache();
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@SuppressLint("NewApi")
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Size is in KB and uses integer division. An 800x600 ARGB_8888 bitmap has 3200
				// row bytes, giving 3200*600/1024 = 1875. A bitmap under 1 KB counts as 0.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		// An unset preference ("") keeps the default true.
		String autoLoadValue = PreferencesUtil.getStringByKey(context, "auto_load");
		// Only "true" (case-insensitive) or an empty value gives true. "false" or any other text
		// such as "yes" gives false.
		autoLoad = autoLoadValue.isEmpty() || Boolean.parseBoolean(autoLoadValue);// 图片在自动加载下使用
		isWifi = DeviceUtil.isWifiConnected(context);
		try {
			// 获取设备串号 IMEI
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception is swallowed, and IMEI then keeps its previous value, initially "".
			IMEI = tm.getDeviceId(); // 获取IMEI
		} catch (Exception e) {
		}

	}

	/**
	 * 创建根目录
	 */
	private void createRootDirectory() {
		File rootDir = new File(Environment.getExternalStorageDirectory()
				+ "/" + ROOTDIRPATH);
		// mkdirs also creates missing parents; its boolean result is ignored.
		if (!rootDir.exists() || !rootDir.isDirectory()) {
			rootDir.mkdirs();
		}
		File rootDir1 = new File(Environment.getExternalStorageDirectory()
				+ "/" + IMG_PATH);
		if (!rootDir1.exists() || !rootDir1.isDirectory()) {
			rootDir1.mkdirs();
		}
		File rootDir2 = new File(Environment.getExternalStorageDirectory()
				+ "/" + VIDEO_PATH);
		if (!rootDir2.exists() || !rootDir2.isDirectory()) {
			rootDir2.mkdirs();
		}
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * 获取网络请求队列
	 * 
	 * @return
	 */
	public static RequestQueue getRequestQueue() {
		// Created lazily on first call and reused afterwards. It needs context, so it must not be
		// called before onCreate.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	public static Bitmap getDefaultBitmap() {
		// Decoded again if recycled, because removeBitmapToMemoryCache recycles the bitmaps it
		// removes.
		if (defaultBitmap == null || defaultBitmap.isRecycled()) {
			defaultBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.pic_loading);
		}
		return defaultBitmap;
	}

	public static Bitmap getErrorBitmap() {
		if (errorBitmap == null || errorBitmap.isRecycled()) {
			errorBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pic_nopicture);
		}
		return errorBitmap;
	}

	public static Bitmap getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}

	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			// An existing entry wins: putting a new bitmap under a key that is already cached is
			// ignored.
			if (getBitmapFromMemoryCache(key) == null) {
				mMemoryCache.put(key, bitmap);
			}
		}
	}

	/**
	 * 删除内存缓存
	 * 
	 * @param key
	 */
	public static void removeBitmapToMemoryCache(String key) {
		if (key == null) {
			System.out.println("key 为null ");
			return;
		}
		// The removed bitmap is recycled, so no caller should keep drawing it after its key is
		// removed.
		Bitmap bitmap = mMemoryCache.remove(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
			System.out.println("删除了: " + key);
		}
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		if (mMemoryCache != null) {
			if (mMemoryCache.size() > 0) {
				Log.d("CacheUtils",
						"mMemoryCache.size() " + mMemoryCache.size());
				// evictAll empties the cache; the second log line shows the size after clearing.
				mMemoryCache.evictAll();
				Log.d("CacheUtils", "mMemoryCache.size()" + mMemoryCache.size());
			}
		}
	}
}
