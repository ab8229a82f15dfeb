/*
 * Converts a JSON object tree into plain maps, lists and strings by recursion. toMap walks an
 * object's keys, and toCollect turns each value into a nested map, a list of converted items, or
 * its toString text. Key order is not kept, because the results are HashMaps.
 */
package com.selririx.http.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON 解析为集合：对象为 Map，数组为 List，其它值都是它的字符串形式（null 为 "null"）
 */
public class JsonParseUtil
{
	/**
	 * 不是 JSON 对象的文本抛出 JSONException
	 */
	public static Map<String, Object> parseJsonToCollect(final String json) throws JSONException
	{
		return toMap(new JSONObject(json));
	}

	private static Map<String, Object> toMap(final JSONObject object) throws JSONException
	{
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext())
		{
			String key = keys.next();
			map.put(key, toCollect(object.get(key)));
		}
		return map;
	}

	private static Object toCollect(final Object value) throws JSONException
	{
		if (value instanceof JSONObject)
		{
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray)
		{
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
			{
				list.add(toCollect(array.get(i)));
			}
			return list;
		}
		// Numbers and booleans end here too, so 2.5 becomes "2.5" and true becomes "true".
		return value.toString();
	}
}
