/*
 * Robolectric tests of ImageUtil through the screens that use it. The TestServer rule answers
 * image requests and records which paths were asked for. The tests cover a thumbnail moving from
 * download to memory cache to file cache, a recycled grid row losing its old picture, and which
 * failures produce the error image.
 */
package com.selririx.rdmh;

import static com.selririx.rdmh.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.selririx.adapter.MainCartNoonAdapter;
import com.selririx.http.BitmapResponse;
import com.selririx.http.img.ImageUtil;
import com.selririx.http.img.ImgLoadListener;
import com.selririx.http.img.ImgOption;
import com.selririx.model.CartoonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
	/**
	 * The second cartoon's thumbnail address, which is also the tag of the ImageView that shows
	 * it.
	 */
	private static final String THUMB = "http://app.example/t2.png";
	@Rule
	public final TestServer server = new TestServer();

	private static Bitmap shown(View view) {
		// Returns null when the view is missing or shows something other than a bitmap, so waits
		// can poll before the image arrives.
		if (view == null || !(((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	private static MHDetailActivity detail(CartoonModel model) {
		return Robolectric.buildActivity(MHDetailActivity.class,
				new Intent().putExtra("model", model)).setup().get();
	}

	@Test
	public void thumbnailArrivesThenComesFromMemoryAndFileCache() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View content = main.findViewById(R.id.content_layout);
		// Waits until the tagged view no longer shows the default placeholder, which means the
		// download has been delivered.
		idleUntil(() -> shown(content.findViewWithTag(THUMB)) != RdmhApplication.getDefaultBitmap());
		Bitmap thumb = shown(content.findViewWithTag(THUMB));
		assertEquals(0xFF2980B9, thumb.getPixel(0, 0));
		GridView grid = (GridView) content.findViewById(R.id.mh_main_gv);
		CartoonModel model = (CartoonModel) grid.getAdapter().getItem(1);
		// Counts the requests made so far, so the end of the test can prove that both later loads
		// used no network.
		int asked = Collections.frequency(server.asked, "/t2.png");

		// A new detail screen gets the very same bitmap object, which only the memory cache can
		// supply.
		assertSame(thumb, shown(detail(model).findViewById(R.id.mh_thb_iv)));
		RdmhApplication.clearCache();
		// With memory cleared, the bitmap comes from the file cache and is decoded at the cover
		// size. For example, a screenWidth of 320 gives a width of 80 and a height of 80 / 2 * 3 =
		// 120.
		Bitmap fromFile = shown(detail(model).findViewById(R.id.mh_thb_iv));
		assertEquals(0xFF2980B9, fromFile.getPixel(0, 0));
		assertEquals(MHDetailActivity.screenWidth / 4, fromFile.getWidth());
		assertEquals(MHDetailActivity.screenWidth / 4 / 2 * 3, fromFile.getHeight());
		assertEquals(asked, Collections.frequency(server.asked, "/t2.png"));
	}

	@Test
	public void reusedGridRowDropsTheLastThumbnail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.mh_main_gv);
		idleUntil(() -> shown(grid.findViewWithTag(THUMB)) != RdmhApplication.getDefaultBitmap());
		CartoonModel model = new CartoonModel();
		model.thbUrl = "http://app.example/none.png";
		View row = new MainCartNoonAdapter(Collections.singletonList(model), grid)
				.getView(0, grid.getChildAt(1), grid).findViewById(R.id.iv_itemt_cartnoon);
		idleUntil(() -> server.asked.contains("/none.png"));
		// Once the new download has been requested, the reused row must show the default
		// placeholder rather than the old thumbnail.
		assertSame(RdmhApplication.getDefaultBitmap(), shown(row));
	}

	@Test
	public void failedDownloadGivesErrorImageOnlyWhereAsked() throws Exception {
		CartoonModel model = new CartoonModel();
		model.thbUrl = "http://app.example/none.png";
		View cover = detail(model).findViewById(R.id.mh_thb_iv);
		// On the detail screen, a missing image ends with the error image.
		idleUntil(() -> shown(cover) != null);
		assertSame(RdmhApplication.getErrorBitmap(), shown(cover));

		server.answers.put("/bad.png", "not a picture".getBytes());
		ImgOption options = new ImgOption();
		// With isReTurnDefault off, a reply that isn't an image must call onDownLoadError with a
		// null bitmap and the request URL.
		options.isReTurnDefault = false;
		List<BitmapResponse> errors = new ArrayList<BitmapResponse>();
		ImageUtil.downloadBitmapByOptions("http://app.example/bad.png", null, options,
				new ImgLoadListener() {
					@Override
					public void afterDownLoad(BitmapResponse response) {
						fail("no bitmap was expected");
					}

					@Override
					public void onDownLoadError(BitmapResponse response) {
						errors.add(response);
					}
				});
		idleUntil(() -> !errors.isEmpty());
		assertNull(errors.get(0).bitmap);
		assertEquals("http://app.example/bad.png", errors.get(0).url);
		// Nothing was cached for the bad data, either in memory or on file.
		assertNull(ImageUtil.getBitmapFromCache("http://app.example/bad.png", options));
	}
}
