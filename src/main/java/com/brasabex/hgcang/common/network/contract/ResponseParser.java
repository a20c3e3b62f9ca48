/*
 * Declares one method that turns a fastjson JSONObject into an ApiResponse for a given class.
 */
package com.brasabex.hgcang.common.network.contract;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.alibaba.fastjson.JSONObject;

public interface ResponseParser {

    ApiResponse parse(JSONObject json, Class<?> clazz);
}
