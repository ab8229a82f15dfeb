package com.selririx.http;

/**
 * 网络请求回调接口
 */
public interface RequestListener
{
	/**
	 * 联网请求成功
	 * @param responseOwn
	 */
	public void onRequestSuccess(final ResponseOwn responseOwn);

	/**
	 * 联网请求失败
	 * @param responseOwn
	 */
	public void onRequestError(final ResponseOwn responseOwn);
}
