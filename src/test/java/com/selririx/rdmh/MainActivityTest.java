/*
 * Robolectric tests of the home screen against the TestServer rule. They cover catalogue loading
 * with its wait dialog and file cache, showing a cached catalogue before the refresh, and the
 * toast when the reply is bad or the server is gone. They also cover banner autoplay timing, the
 * exit confirmation on back, and the conversion of JSON into maps, lists and strings.
 */
package com.selririx.rdmh;

import static com.selririx.rdmh.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Scroller;
import android.widget.TextView;

import com.selririx.http.RequestTag;
import com.selririx.http.parse.JsonParseUtil;
import com.selririx.http.parse.ModelUtil;
import com.selririx.model.CartoonModel;
import com.selririx.util.FileCacheUtil;
import com.selririx.util.FileUtil;
import com.selririx.widget.FixedSpeedScroller;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final TestServer server = new TestServer();

	@Before
	public void setUp() throws Exception {
		// An earlier test's download threads can leave its external storage, with its catalogue
		// cache, in place for this one: each test starts with no cache.
		new File(Environment.getExternalStorageDirectory(), RdmhApplication.CACHE_PATH + "getmhdata.cache").delete();
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void catalogueDrawsSectionsAndBannerAndIsCached() throws Exception {
		// Only create() runs at first, so the wait dialog can be checked while the request is
		// still pending.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		MainActivity activity = controller.start().resume().visible().get();
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_layout);
		idleUntil(() -> content.getChildCount() == 2);
		assertFalse(wait.isShowing());
		assertEquals("推荐", ((TextView) content.getChildAt(1).findViewById(R.id.type_main_tv)).getText());
		GridView grid = (GridView) content.getChildAt(0).findViewById(R.id.mh_main_gv);
		// The first section's grid holds two cartoons, and the title of the second one is checked.
		assertEquals(2, grid.getChildCount());
		assertEquals("犀利帝", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_itemt_cartnoon)).getText());
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.news_banner)).getAdapter().getCount());
		// The cache may be written after the screen is drawn, so the test waits until a read of it
		// succeeds.
		idleUntil(() -> FileCacheUtil.getResponseFromCache(RequestTag.getmhdata).requestSuccess);
		assertEquals(2, ((List<?>) FileCacheUtil.getResponseFromCache(RequestTag.getmhdata).data.get("type")).size());
	}

	@Test
	public void cachedCatalogueShowsAtOnceThenRefreshes() throws Exception {
		File cacheDir = new File(Environment.getExternalStorageDirectory(), RdmhApplication.CACHE_PATH);
		cacheDir.mkdirs();
		// The stub catalogue is copied into the cache file before the activity is created.
		FileUtil.writeStringToLocal(FileUtil.readStringFromLocalFile(new File("stubs/data/catalogue.json")),
				new File(cacheDir, "getmhdata.cache").getPath());
		// The server's live answer has no banners and no sections, so the refresh shows up as the
		// content emptying.
		server.answers.put("/admin.php/api", "{\"banner\":[],\"type\":[]}".getBytes());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		ViewGroup content = (ViewGroup) controller.get().findViewById(R.id.content_layout);
		// Right after create() the cached catalogue is already drawn, and no wait dialog was
		// shown.
		assertEquals(2, content.getChildCount());
		assertNull(ShadowDialog.getLatestDialog());
		controller.start().resume().visible();
		idleUntil(() -> content.getChildCount() == 0);
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void badReplyOrServerDownShowsToastAndClosesDialog() throws Exception {
		server.answers.put("/admin.php/api", "<html>".getBytes());
		// The first pass gets a reply that isn't JSON, and server.stop() at the end of it makes
		// the second pass find no server. The toast count accumulates, so pass n waits for n
		// toasts. expected is a final copy of the loop counter, because the lambda can't capture
		// toasts.
		for (int toasts = 1; toasts <= 2; toasts++) {
			start();
			Dialog wait = ShadowDialog.getLatestDialog();
			final int expected = toasts;
			idleUntil(() -> ShadowToast.shownToastCount() == expected);
			assertEquals("数据加载失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
			assertFalse(wait.isShowing());
			server.stop();
		}
	}

	@Test
	public void bannerMovesToSecondPageAfterThreeSeconds() throws Exception {
		MainActivity activity = start();
		ViewPager banner = (ViewPager) activity.findViewById(R.id.news_banner);
		idleUntil(() -> banner.getAdapter() != null);
		// ViewPager's private mScroller is read by reflection to check that a FixedSpeedScroller
		// was put in its place.
		Field field = ViewPager.class.getDeclaredField("mScroller");
		field.setAccessible(true);
		assertTrue(field.get(banner) instanceof FixedSpeedScroller);
		// At 2900 ms the banner is still on page 0; 100 ms more brings it to 3000 ms, when it has
		// moved to page 1 with a 500 ms scroll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(0, banner.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, banner.getCurrentItem());
		assertEquals(500, ((Scroller) field.get(banner)).getDuration());
	}

	@Test
	public void backKeyAsksBeforeEndingTheApp() {
		MainActivity activity = start();
		// The back key is consumed, and a confirmation dialog is shown instead.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定退出吗？", shadowOf(dialog).getMessage());
		// The negative button only closes the dialog and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Confirming finishes the activity and also kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void jsonBecomesMapsListsAndStrings() throws Exception {
		Map<String, Object> map = JsonParseUtil.parseJsonToCollect(
				"{\"a\":{\"b\":[1,2.5,true,null,\"x\"]},\"price\":null}");
		// Numbers, booleans and null inside arrays all come back as their text.
		assertEquals(Arrays.asList("1", "2.5", "true", "null", "x"), ((Map<?, ?>) map.get("a")).get("b"));
		// After parsing, price holds the text "null", and ModelUtil.getStringValue is expected to
		// turn that into "".
		assertEquals("", ModelUtil.getStringValue(map, "price"));
		// A top-level array is rejected, because parseJsonToCollect accepts only an object.
		assertThrows(JSONException.class, () -> JsonParseUtil.parseJsonToCollect("[1]"));
	}
}
