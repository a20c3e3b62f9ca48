/*
 * Turns the hot-search reply into hot-word items for the search entry screen. When the reply is a
 * ListResult with a list, each entry is read as a SearchGoodItemDO, and its goods_id and
 * goods_name become a word's id and name; the list then goes to the activity.
 */
package com.brasabex.hgcang.search;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.search.data.HotSearchWordItemDO;
import com.brasabex.hgcang.search.data.SearchGoodItemDO;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索词：每项的goods_id、goods_name即词的id和名称
 */
class HotWordCallback extends EmptyCallback {
    final SearchDoorActivity activity;

    HotWordCallback(SearchDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A reply of another type, or a null itemList, is ignored and leaves the hot-word area
        // unchanged; an empty list still calls showHotWords with no items.
        if (response instanceof ListResult && ((ListResult) response).itemList != null) {
            List<HotSearchWordItemDO> hotWords = new ArrayList<>();
            for (Object o : ((ListResult) response).itemList) {
                // Assumes every element is a SearchGoodItemDO; any other element type throws
                // ClassCastException.
                SearchGoodItemDO item = (SearchGoodItemDO) o;
                hotWords.add(new HotSearchWordItemDO(item.goods_id, item.goods_name));
            }
            activity.showHotWords(hotWords);
        }
    }
}
