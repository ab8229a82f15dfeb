/*
 * Holds the decode settings for one request. The setters return the same object so calls can
 * chain, as in new ImgOption().setSampleSize(2).setIsMatrix(false).
 */
package com.selririx.http.img;

/**
 * 图片配置：解码的采样率和目标大小
 */
public class ImgOption
{
	/** 下载失败时是否返回出错图片，否则回调 onDownLoadError */
	public boolean isReTurnDefault = true;

	/** 目标宽度，0 为不缩放 */
	public int img_w;

	/** 目标高度，0 为不缩放 */
	public int img_h;

	/** 解码采样率 */
	public int sampleSize = 1;

	/** 是否用 Matrix 缩放到目标大小 */
	public boolean isMatrix = true;

	public ImgOption setSampleSize(int sampleSize)
	{
		this.sampleSize = sampleSize;
		return this;
	}

	public ImgOption setIsMatrix(boolean isMatrix)
	{
		this.isMatrix = isMatrix;
		return this;
	}
}
