/*
 * Carries a downloaded bitmap back to an ImgLoadListener together with its source URL and the view
 * that requested it.
 */
package com.selririx.http;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapResponse
{
	/**
	 * 图片缓存
	 */
	public Bitmap bitmap;
	/**
	 * 图片路径
	 */
	public String url;

	/**
	 * 需要设置图片的View
	 */
	public View view;

	public BitmapResponse()
	{
	}

	public BitmapResponse(Bitmap bitmap, String url, View view)
	{
		this.bitmap = bitmap;
		this.url = url;
		this.view = view;
	}
}
