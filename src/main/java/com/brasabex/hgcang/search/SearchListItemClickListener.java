/*
 * Opens panel 15 for a tapped search result, passing the goods_id of the adapter item at the
 * tapped position as detail_goods_id.
 */
package com.brasabex.hgcang.search;

import android.os.Bundle;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.taobao.uikit.feature.view.TRecyclerView;

class SearchListItemClickListener implements TRecyclerView.OnItemClickListener {
    final SearchListActivity activity;

    SearchListItemClickListener(SearchListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(TRecyclerView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped position is used directly as the adapter index.
        bundle.putString("detail_goods_id", activity.goodAdapter.getItem(position).goods_id);
        PanelManager.getInstance().open(15, bundle, null);
    }
}
