/*
 * Copies cookie strings cached under a fixed key in CacheManager into the WebView cookie store for
 * one URL. syncCookies gets them through getCookies, which turns the cached bytes back into a list
 * with fastjson, and it returns early when nothing is cached.
 */
package com.brasabex.hgcang.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brasabex.hgcang.cache.CacheManager;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CookieUtils {

    /**
     * 同步Http Cookie 到WebView中.
     * 
     * @param context
     * @param url
     */
    public static void syncCookies(Context context, String url) {
        // The sync manager instance is created here because the getInstance call at the end of the
        // method depends on it.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 清除会话cookie
        cookieManager.removeSessionCookie();
        // 获得缓存的cookies
        List<String> cookies = getCookies();
        if (cookies == null || cookies.size() == 0)
            return;
        for (String c : cookies) {
            // Each cached entry is set for the one url passed in.
            cookieManager.setCookie(url, c);
        }
        CookieSyncManager.getInstance().sync();
    }

    public static List<String> getCookies() {
        byte[] bytes = CacheManager.get("cookies_cache_key");
        if ((bytes == null) || (bytes.length == 0)) {
            return null;
        }
        // The JSON is parsed as a raw ArrayList and returned as List<String> without an element
        // check.
        return JSON.parseObject(bytes, ArrayList.class);
    }
}
