package com.selririx.http.img;

import com.selririx.http.BitmapResponse;

/**
 * 图片加载完成后回调
 */
public interface ImgLoadListener
{
	/**
	 * 图片加载成功
	 *
	 * @param bitmap
	 */
	public void afterDownLoad(final BitmapResponse bitmap);

	/**
	 * 图片加载失败
	 *
	 * @param bitmap
	 */
	public void onDownLoadError(final BitmapResponse bitmap);
}
