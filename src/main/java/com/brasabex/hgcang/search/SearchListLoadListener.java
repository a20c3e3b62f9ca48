/*
 * Reacts to each successful page load of the search list: it hides the loading dialog shown in
 * onCreate and, when the result is a SearchListResult whose item_type was parsed as "2", adds the
 * no-result view above the list.
 */
package com.brasabex.hgcang.search;

import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.search.data.SearchListResult;

class SearchListLoadListener extends PagedListLoader.LoadCallback{
    final  SearchListActivity activity;

    SearchListLoadListener(SearchListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(ListResult t) {
        activity.hideLoadingDialog();
        // item_type "2" means no search result: show the hint header
        if (t instanceof SearchListResult && SearchListActivity.HEADER_ITEM_TYPE.equals(((SearchListResult) t).item_type)) {
            activity.recyclerView.addHeaderView(activity.noResultView);
        }
    }
}
