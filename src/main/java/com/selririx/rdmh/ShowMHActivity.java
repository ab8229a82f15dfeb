/*
 * Shows a chapter's comic pages as swipeable screens in a ScrollViewGroup, with a "current/total"
 * counter. initView inflates one page per URL from the ChapterModel passed in the intent. Each
 * ImageView is tagged with its URL, so download callbacks and screen changes can find it again. On
 * each screen change, pages within two of the current one are filled from cache or downloaded.
 * Cached bitmaps of pages farther away are removed and recycled through RdmhApplication to limit
 * memory.
 */
package com.selririx.rdmh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selririx.http.BitmapResponse;
import com.selririx.http.img.ImageUtil;
import com.selririx.http.img.ImgLoadListener;
import com.selririx.http.img.ImgOption;
import com.selririx.model.ChapterModel;
import com.selririx.widget.OnScreenChangeListener;
import com.selririx.widget.ScrollViewGroup;

import java.util.List;

public class ShowMHActivity extends Activity implements ImgLoadListener,
		OnScreenChangeListener {
	private Context context;
	private ScrollViewGroup viewGroup;
	private LinearLayout itemLayout;
	private ImageView mhIV;
	private ChapterModel model;
	private List<String> urls;
	private TextView positionTV;
	private int count;
	private int currentIndexs;
	ImgOption options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showmh);
		context = this;
		options = new ImgOption();
		model = (ChapterModel) getIntent().getSerializableExtra("model");
		initView();
	}

	private void initView() {
		viewGroup = (ScrollViewGroup) findViewById(R.id.scrollViewGroup);
		positionTV = (TextView) findViewById(R.id.position_tv);
		viewGroup.setOnScreenChangeListener(this);
		// With no model or no URLs, urls stays null and count stays 0, and onScreenChange is never
		// called.
		if (model == null || model.mhUrls == null || model.mhUrls.size() <= 0) {
			return;
		}
		urls = model.mhUrls;
		currentIndexs = 0;
		count = urls.size();
		for (int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.item_mh, null);
			mhIV = (ImageView) itemLayout.findViewById(R.id.mh_iv);
			mhIV.setImageResource(R.drawable.pic_loading);
			mhIV.setTag(url);
			Bitmap bitmap = ImageUtil.getBitmapFromCache(url, options);
			if (bitmap != null && !bitmap.isRecycled()) {
				mhIV.setImageBitmap(bitmap);
			} else {
				// Only the first uncached page is requested here; the others show the loading
				// image until onScreenChange asks for them.
				if (i == 0) {
					ImageUtil.downloadBitmapByOptions(url, mhIV, options, this);
				}
			}
			viewGroup.addView(itemLayout);
		}
		onScreenChange(0);
	}

	public void afterDownLoad(BitmapResponse bitmapResponse) {
		if (bitmapResponse == null || bitmapResponse.bitmap == null) {
			return;
		}
		setBitmapToIv(bitmapResponse.url, bitmapResponse.bitmap);
	}

	private void setBitmapToIv(String tag, Bitmap bitmap) {
		// findViewWithTag matches by tag equality, so if a URL appears twice, only the first view
		// found gets the bitmap.
		ImageView iv = (ImageView) viewGroup.findViewWithTag(tag);
		if (iv != null) {
			System.out.println("设置图片了");
			iv.setImageBitmap(bitmap);
		}
	}

	public void onDownLoadError(BitmapResponse bitmapResponse) {
		System.out.println("下载失败");
	}

	public void onScreenChange(int currentIndex) {
		// The index is zero-based, so it is shown plus one, e.g. index 0 of 10 displays "1/10".
		positionTV.setText(new StringBuilder().append(currentIndex + 1)
				.append("/").append(count));
		// Window example: with currentIndex 5 and count 10, start is 3 and end is 7, so pages 3 to
		// 7 are loaded and the others are evicted.
		int startIndex = currentIndex - 2 > 0 ? currentIndex - 2 : 0;
		int endIndex = currentIndex + 2 < count ? currentIndex + 2 : count;
		for (int i = 0; i < count; i++) {
			if (i >= startIndex && i <= endIndex) {
				String url = urls.get(i);
				mhIV = (ImageView) viewGroup.findViewWithTag(url);
				Bitmap bitmap = ImageUtil.getBitmapFromCache(url, options);
				if (bitmap != null && !bitmap.isRecycled()) {
					mhIV.setImageBitmap(bitmap);
					mhIV.postInvalidate();
				} else {
					ImageUtil.downloadBitmapByOptions(url, mhIV, options, this);
				}
			} else {
				// Removing also recycles the cached bitmap, freeing memory for pages far from
				// view.
				RdmhApplication.removeBitmapToMemoryCache(urls.get(i));
			}
		}
	}
}
