package com.selririx.util;

/**
 * URL 配置
 */
public class UrlConfig {
	/**
	 * 以下URL为服务地址的基本路径，可以根据不同的接口补充其访问的路径
	 */
	/**
	 * 服务器地址
	 */
	public static final String SERVER_URL = "http://api-server.example/admin.php/api";
}
