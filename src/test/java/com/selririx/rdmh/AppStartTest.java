package com.selririx.rdmh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.selririx.util.PreferencesUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startMakesFoldersReadsAutoLoadAndLaunchesMainActivity() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof RdmhApplication);
		for (String dir : new String[] { "rdmh", "rdmh/image", "rdmh/video" }) {
			assertTrue(dir, new File(Environment.getExternalStorageDirectory(), dir).isDirectory());
		}
		PreferencesUtil.setStringByKey(app, "auto_load", "true");
		app.onCreate();
		assertTrue(RdmhApplication.autoLoad);

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(),
				app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
	}
}
