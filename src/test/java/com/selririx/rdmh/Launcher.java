/*
 * Finds the launcher activity's name through the package manager instead of naming it, and loads
 * that class by reflection. While waiting, it drives the main looper by hand. printTexts walks the
 * decor view tree depth-first, so the texts come out in layout order.
 */
package com.selririx.rdmh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does; not a test (start.sh runs it). Robolectric creates the
 * application from the manifest, the MAIN/LAUNCHER intent opens its activity, and the main looper
 * idles until the catalogue has arrived. Then the home screen's texts are printed and a
 * screenshot is written to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(
				Class.forName(name).asSubclass(Activity.class), intent).setup().get();

		ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_layout);
		// Up to 20 s for the catalogue, then 1 s more for its images.
		for (int wait = 400; wait > 0; wait--) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			if (content.getChildCount() > 0 && wait > 20) {
				wait = 20;
			}
		}
		View decor = activity.getWindow().getDecorView();
		printTexts(decor);
		// The decor view draws into a bitmap of its own laid-out size, which is then saved as a
		// lossless PNG.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
	}

	private static void printTexts(View view) {
		// isShown also accounts for hidden ancestors, so text inside any hidden part of the tree
		// is skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
