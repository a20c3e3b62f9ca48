/*
 * Wraps fastjson parsing so that malformed input prints a stack trace and yields null instead of
 * throwing.
 */
package com.brasabex.hgcang.util;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

public class JsonUtils {

	public static <T> T parseObject(String json, Class<T> clazz) {
		T o = null;
		try {
			o = JSON.parseObject(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	public static <T> List<T> parseList(String json, Class<T> clazz) {
		List<T> list = null;
		try {
			list = JSON.parseArray(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Map<String, Object>> parseMapList(String json) {
		List<Map<String, Object>> list = null;
		try {
			// The TypeReference subclass carries the full generic list-of-maps type, which a plain
			// Class argument cannot express.
			list = JSON.parseObject(json, new MapListTypeReference());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
