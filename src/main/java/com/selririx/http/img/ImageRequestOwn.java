package com.selririx.http.img;

import android.view.View;

/**
 * 图片引擎请求
 */
public class ImageRequestOwn
{

	/**
	 * 图片路径
	 */
	public String picName;

	/** 图片配置 */
	public ImgOption options;

	/** 图片加载完成回调 */
	public ImgLoadListener listener;

	/**
	 * 图片设置的界面
	 */
	public View view;

}
