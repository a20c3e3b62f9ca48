/*
 * Extends the list parser for search responses by copying the response's item_type string onto
 * SearchListResult, where SearchListLoadListener compares it with HEADER_ITEM_TYPE.
 */
package com.brasabex.hgcang.search;

import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.common.network.ListResultParser;
import com.brasabex.hgcang.search.data.SearchListResult;
import com.alibaba.fastjson.JSONObject;

public class SearchListParser extends ListResultParser{

    @Override
    public void parseExtra(JSONObject obj, ListResult result) {
        // Other result types pass through unchanged.
        if (result instanceof SearchListResult) {
            ((SearchListResult)result).item_type = obj.getString("item_type");
        }
    }

    @Override
    public Class<? extends ListResult> getResultClass() {
        return SearchListResult.class;
    }
}
