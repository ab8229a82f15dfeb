/*
 * Tags network requests by kind; ResponseOwn carries one in requestTag.
 */
package com.selririx.http;

public enum RequestTag
{

	/** 获取漫画列表 */
	getmhdata

}
