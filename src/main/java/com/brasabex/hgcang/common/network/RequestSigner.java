/*
 * Adds the shared request parameters (timestamp, key, client source) to a map in place and signs
 * it with a hash of its values. The same map is returned. Errors are printed and swallowed, so the
 * map can come back without api_sign.
 */
package com.brasabex.hgcang.common.network;

import android.os.Build;
import android.text.TextUtils;

import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.util.AppUtil;
import com.brasabex.hgcang.util.DateUtils;
import com.brasabex.hgcang.util.HashUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner {

    public static HashMap<String, String> addSignature(HashMap<String, String> params) {
        try {
            //公共参数
            params.put("temptime", DateUtils.formatCompact(System.currentTimeMillis()));
            params.put("api_key", "API_KEY_PLACEHOLDER");
            // Example: Android release 9 and app version 1.2 give "app|android 9|V-1.2".
            String source = "app|android " + Build.VERSION.RELEASE + "|V-" + AppUtil.getVersionName(HaiApplication.sApplication);
            params.put("source", source);
            //签名方法
            String sign = computeSignature(params);
            if (!TextUtils.isEmpty(sign))
                params.put("api_sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static String computeSignature(Map<String, String> params) {
        String signature = null;
        try {
            // Every entry present here goes into the signed string, including any api_sign left
            // from an earlier call.
            List<String> keys = new ArrayList<String>(params.keySet());
            // 按照key值，按字母顺序排序
            Collections.sort(keys);
            StringBuilder sb = new StringBuilder();
            // Only values are joined, in the natural String order of their keys and with no
            // separators; a null value adds nothing. Example: {b=2, a=1} gives "12" before the
            // secret suffix.
            for (String s : keys) {
                if (params.get(s) == null) {
                    sb.append("");
                } else {
                    sb.append(params.get(s));
                }
            }
            signature = sb.append("API_SECRET_PLACEHOLDER").toString();
            signature = HashUtils.hash(signature);
        } catch (Exception e) {
            e.printStackTrace();
            signature = null;
        }
        return signature;
    }
}
