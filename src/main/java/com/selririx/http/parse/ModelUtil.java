/*
 * Reads typed values from a parsed JSON map with defaults instead of exceptions for absent keys:
 * -1 for ints, -1.0f for floats and an empty string for strings. Values are cast to String. Text
 * that does not parse as a number keeps the default, and the text "null" in any letter case
 * becomes empty.
 */
package com.selririx.http.parse;

import java.util.Map;

public class ModelUtil
{
	public static int getIntValue(final Map<String, Object> map, final String key)
	{
		int value = -1;
		Object objValue = map.get(key);
		if (objValue != null)
		{
			try
			{
				value = Integer.parseInt((String) objValue);
			} catch (NumberFormatException ex)
			{

			}
		}
		return value;
	}

	public static float getFloatValue(final Map<String, Object> map, final String key)
	{
		float value = -1.0f;
		Object objValue = map.get(key);
		if (objValue != null)
		{
			try
			{
				value = Float.parseFloat((String) objValue);
			} catch (NumberFormatException ex)
			{

			}
		}
		return value;
	}

	public static String getStringValue(final Map<String, Object> map, final String key)
	{
		String value = "";
		Object objValue = map.get(key);
		if (objValue != null)
		{
			value = (String) objValue;
			if ("null".equalsIgnoreCase(value))
			{
				value = "";
			}
		}
		return value;
	}
}
