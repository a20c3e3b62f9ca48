/*
 * Parses the home category response: getResultClass tells the ListResultParser base which result
 * type to build, and parseExtra then reads the "cat_list" string into a list of HomeTopCateItem.
 */
package com.brasabex.hgcang.home.parser;

import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.common.network.ListResultParser;
import com.brasabex.hgcang.home.data.HomeCateResult;
import com.brasabex.hgcang.home.data.HomeTopCateItem;
import com.brasabex.hgcang.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;

public class HomeCateParser extends ListResultParser {

    private static final String CAT_LIST = "cat_list";

    @Override
    public Class<? extends ListResult> getResultClass() {
        return HomeCateResult.class;
    }

    @Override
    public void parseExtra(JSONObject jo, ListResult result) {
        // With no JSON object, or with a result of another type, cat_list is left as it was.
        if (jo == null) return;
        if (result instanceof HomeCateResult) {
            ((HomeCateResult) result).cat_list = JsonUtils.parseList(jo.getString(CAT_LIST), HomeTopCateItem.class);
        }
    }
}
