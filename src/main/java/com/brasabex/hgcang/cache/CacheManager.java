/*
 * Stores values as JSON strings in the preference store under keys prefixed with "CACHE_", so a
 * key "cart" lives at "CACHE_cart". Reads return either the raw JSON as UTF-8 bytes or an object
 * that fastjson parses into the requested class. A missing key gives null.
 */
package com.brasabex.hgcang.cache;

import com.alibaba.fastjson.JSON;
import com.brasabex.hgcang.util.PreferenceUtils;

import java.nio.charset.Charset;

/**
 * 本地键值缓存: 值以JSON保存在本地存储中, 应用重启后仍然有效.
 */
public class CacheManager {

    private static final String KEY_PREFIX = "CACHE_";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void init() {
        // Reads the value under the bare prefix and discards it; no cache state is kept in memory.
        PreferenceUtils.getString(KEY_PREFIX, null);
    }

    public static void put(String key, Object value) {
        PreferenceUtils.putString(KEY_PREFIX + key, value == null ? null : JSON.toJSONString(value));
    }

    public static byte[] get(String key) {
        String json = PreferenceUtils.getString(KEY_PREFIX + key, null);
        return json == null ? null : json.getBytes(UTF_8);
    }

    public static <T> T get(String key, Class<T> cls) {
        String json = PreferenceUtils.getString(KEY_PREFIX + key, null);
        return json == null ? null : JSON.parseObject(json, cls);
    }
}
