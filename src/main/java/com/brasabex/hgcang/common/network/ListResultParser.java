/*
 * Reads paged list answers. The whole object is parsed into getResultClass() for code and msg;
 * then result.item_list becomes a list of the model class, page and pagesize are copied, and
 * parseExtra runs. Subclasses override those two methods to add fields.
 */
package com.brasabex.hgcang.common.network;

import android.text.TextUtils;

import com.brasabex.hgcang.common.network.contract.ResponseParser;
import com.brasabex.hgcang.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;

public class ListResultParser implements ResponseParser {

    private static final String RESULT_KEY = "result";
    private static final String ITEM_LIST_KEY = "item_list";
    private static final String PAGE_KEY = "page";
    private static final String PAGE_SIZE_KEY = "pagesize";

    @Override
    public ApiResponse parse(JSONObject jsonObject, Class modelClass) {
        ListResult response = null;

        if (jsonObject != null && jsonObject.size() != 0) {
            response = JsonUtils.parseObject(jsonObject.toJSONString(), getResultClass());

            JSONObject obj = jsonObject.getJSONObject(RESULT_KEY);
            // If result or item_list is missing or empty, the list, the paging fields and
            // parseExtra are skipped, but the response is still returned. An empty array still
            // parses, since its text "[]" is not empty.
            if (obj != null && !TextUtils.isEmpty(obj.getString(ITEM_LIST_KEY))) {
                response.itemList = JsonUtils.parseList(obj.getString(ITEM_LIST_KEY), modelClass);
                response.page = obj.getString(PAGE_KEY);
                response.pagesize = obj.getString(PAGE_SIZE_KEY);

                parseExtra(obj, response);
            }
        }

        return response;
    }

    // 解析额外字段的扩展点
    public void parseExtra(JSONObject obj, ListResult response) {

    }

    // 返回结果的类型
    public Class<? extends ListResult> getResultClass() {
        return ListResult.class;
    }
}
