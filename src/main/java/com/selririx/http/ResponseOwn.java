/*
 * Wraps a response string with the map JsonParseUtil parses from it, a success flag, an error
 * message and a request tag. The string constructor marks success unless parsing throws.
 * initFromCache is stricter and marks success only when the parsed map is non-empty. On a parse
 * exception, both paths set requestSuccess false and store a fixed error message.
 */
package com.selririx.http;

import com.selririx.http.parse.JsonParseUtil;

import java.io.StringReader;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResponseOwn
{
	/**
	 * initFromCache stores this in responseStatus when parsing gives a non-empty map.
	 */
	public static final int REQUEST_SUCCESS = 1;

	/** 请求成功 */
	public boolean requestSuccess = false;
	/** 返回值 */
	public String responseString;
	/**
	 * 联网加载出错
	 */
	public String errorMessage;
	/** 请求标记 */
	public RequestTag requestTag;
	/**
	 * 返回的数据集合
	 */
	public Map<String, Object> data;

	private static XmlPullParserFactory parserFactory;
	private static XmlPullParser parser;
	public int responseStatus;

	public ResponseOwn()
	{

	}

	/**
	 * Success is set first and cleared only on an exception, so a null or empty parse result still
	 * counts as success here.
	 */
	public ResponseOwn(final String stringData)
	{
		requestSuccess = true;
		responseString = stringData;
		try
		{
			data = JsonParseUtil.parseJsonToCollect(responseString);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			requestSuccess = false;
			errorMessage = "json格式错误，无法解析";
		}
	}

	/*
	 * 初始化
	 */
	public static ResponseOwn initFromCache(final String stringData)
	{
		ResponseOwn responseOwn = new ResponseOwn();
		responseOwn.responseString = stringData;
		try
		{
			responseOwn.data = JsonParseUtil.parseJsonToCollect(responseOwn.responseString);
			// A null or empty map leaves responseStatus at 0, which the check below turns into
			// requestSuccess false.
			if (responseOwn.data != null && responseOwn.data.size() > 0)
			{
				responseOwn.responseStatus = REQUEST_SUCCESS;
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			responseOwn.requestSuccess = false;
			responseOwn.errorMessage = "json格式错误，无法解析";

			// Returning here keeps the status check below from running after a parse failure.
			return responseOwn;
		}
		if (responseOwn.responseStatus == REQUEST_SUCCESS)
		{
			responseOwn.requestSuccess = true;
		}
		else
		{
			responseOwn.requestSuccess = false;
		}
		return responseOwn;
	}

	private static String parseXmlForJson(final String baseData)
	{
		try
		{
			if (parserFactory == null)
			{
				parserFactory = XmlPullParserFactory.newInstance();
				parser = parserFactory.newPullParser();
			}
			parser.setInput(new StringReader(baseData));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					if ("string".equals(parser.getName()))
					{
						return parser.nextText();
					}
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return "";
	}
}
