/*
 * Robolectric test of ShowMHActivity paging over a five-page chapter served by TestServer. It
 * checks the position label, which pages are fetched at launch, and how swipes change both.
 */
package com.selririx.rdmh;

import static com.selririx.rdmh.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selririx.model.ChapterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowMHActivityTest {
	/**
	 * JUnit starts the server before each test and stops it after, so asked holds only this test's
	 * paths.
	 */
	@Rule
	public final TestServer server = new TestServer();

	/**
	 * Sends a down, one move at the midpoint and an up, 50 ms apart at y 100 and sharing one down
	 * time; swipe(v, 200, 20) passes through x 110.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void readerShowsPagesOneAScreenAndFollowsSwipes() throws Exception {
		ChapterModel chapter = new ChapterModel();
		chapter.mhUrls = new ArrayList<String>();
		// Four pages of c1 and one of c2. The proxy settings send them to TestServer, which serves
		// /c1/1.png from stubs/data/c1/1.png.
		for (String page : new String[] { "c1/1", "c1/2", "c1/3", "c1/4", "c2/1" }) {
			chapter.mhUrls.add("http://app.example/" + page + ".png");
		}
		String far = chapter.mhUrls.get(4);
		// Seeds the memory cache for the fifth page before launch, so the null check below shows
		// that launching the reader leaves no bitmap under that URL.
		RdmhApplication.addBitmapToMemoryCache(far, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		ShowMHActivity reader = Robolectric.buildActivity(ShowMHActivity.class,
				new Intent().putExtra("model", chapter)).setup().get();
		TextView position = (TextView) reader.findViewById(R.id.position_tv);
		View pages = reader.findViewById(R.id.scrollViewGroup);
		assertEquals("1/5", position.getText().toString());
		assertNull(RdmhApplication.getBitmapFromMemoryCache(far));

		ImageView first = (ImageView) pages.findViewWithTag(chapter.mhUrls.get(0));
		// Waits until the first page shows a decoded bitmap and the third page's bitmap is in the
		// cache, so all three launch requests have been answered.
		idleUntil(() -> first.getDrawable() instanceof BitmapDrawable
				&& RdmhApplication.getBitmapFromMemoryCache(chapter.mhUrls.get(2)) != null);
		assertEquals(0xFF1ABC9C, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0));
		// The sets ignore order and repeats: exactly these three pages were asked, and neither
		// c1/4 nor c2/1.
		assertEquals(new HashSet<String>(Arrays.asList("/c1/1.png", "/c1/2.png", "/c1/3.png")),
				new HashSet<String>(server.asked));

		// A swipe to the right on the first page keeps the reader at 1/5.
		swipe(pages, 20, 200);
		assertEquals("1/5", position.getText().toString());
		swipe(pages, 200, 20);
		assertEquals("2/5", position.getText().toString());
		// This is checked right after the move to page 2, before any idling.
		assertFalse(server.asked.contains("/c2/1.png"));
		// idleUntil gives up silently after 10 s, so a timeout shows up as a failure of the
		// assertion below.
		idleUntil(() -> server.asked.contains("/c1/4.png"));
		assertTrue(server.asked.contains("/c1/4.png"));
	}
}
