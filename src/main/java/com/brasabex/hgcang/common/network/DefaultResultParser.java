/*
 * Builds an ApiResponse from the answer object, then parses the "result" field into the given
 * model class; a null or empty object gives null.
 */
package com.brasabex.hgcang.common.network;

import android.text.TextUtils;
import android.util.Log;

import com.brasabex.hgcang.common.network.contract.ResponseParser;
import com.brasabex.hgcang.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;

public class DefaultResultParser implements ResponseParser {

    private static final String RESULT_KEY = "result";

    @Override
    public ApiResponse parse(JSONObject jsonObject, Class modelClass) {
        ApiResponse response = null;

        if (jsonObject != null && jsonObject.size() != 0) {
            // Logs the raw result string at info level before any parsing.
            Log.i("debug","jsObject.getString(RESULT):"+jsonObject.getString(RESULT_KEY));
            // The whole object is parsed first to fill code and msg; result is then replaced with
            // the typed model.
            response = JsonUtils.parseObject(jsonObject.toJSONString(), ApiResponse.class);
            // A missing or empty "result" makes a success (code 200) null; an error keeps its code
            // and msg.
            if (TextUtils.isEmpty(jsonObject.getString(RESULT_KEY))) { //当成功返回的数据不存在result字段时，整个返回置为null
                if (response.code == 200) {
                    response = null;
                }
            } else {
                response.result = JsonUtils.parseObject(jsonObject.getString(RESULT_KEY), modelClass);
            }
        }

        return response;
    }
}
