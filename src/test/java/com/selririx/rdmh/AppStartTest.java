/*
 * Robolectric test of application start. It checks four things: the rdmh, image and video folders
 * exist on external storage; autoLoad is read back from the auto_load preference in onCreate; the
 * bitmap memory cache follows its size rules; and the launcher intent resolves to MainActivity.
 */
package com.selririx.rdmh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import com.selririx.util.PreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startMakesFoldersReadsAutoLoadAndLaunchesMainActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof RdmhApplication);
		for (String dir : new String[] { "rdmh", "rdmh/image", "rdmh/video" }) {
			assertTrue(dir, new File(Environment.getExternalStorageDirectory(), dir).isDirectory());
		}
		PreferencesUtil.setStringByKey(app, "auto_load", "true");
		// onCreate is called again by hand, so the preference saved just above is the one it
		// reads.
		app.onCreate();
		assertTrue(RdmhApplication.autoLoad);

		// The memory cache counts kilobytes, its limit too: an eighth of the heap.
		Field field = RdmhApplication.class.getDeclaredField("mMemoryCache");
		field.setAccessible(true);
		LruCache<?, ?> cache = (LruCache<?, ?>) field.get(null);
		// A 64×64 ARGB_8888 bitmap takes 64 × 64 × 4 = 16384 bytes, so the cache should report 16.
		RdmhApplication.addBitmapToMemoryCache("16 KB", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		assertEquals(16, cache.size());
		assertEquals(Runtime.getRuntime().maxMemory() / 1024 / 8, cache.maxSize());

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(),
				app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
	}
}
