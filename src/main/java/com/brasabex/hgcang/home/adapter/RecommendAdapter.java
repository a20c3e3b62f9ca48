/*
 * Shows recommendation images in a RecyclerView, one RecommendViewHolder per row, each inflated
 * from home_recommend_item. A bind only loads the item's ad_code image through the imageLoader
 * inherited from BaseRecyclerAdapter.
 */
package com.brasabex.hgcang.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.home.data.HomeRecommendItem;
import com.brasabex.hgcang.home.holder.RecommendViewHolder;

public class RecommendAdapter extends BaseRecyclerAdapter<HomeRecommendItem> {

    public RecommendAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_recommend_item, null);
        if (view != null) {
            return new RecommendViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If either the holder or the item has another type, the row is left untouched.
        if (holder instanceof RecommendViewHolder
                && getItem(position) instanceof HomeRecommendItem) {
            RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            HomeRecommendItem item = getItem(position);
            // An empty ad_code clears the image, so a recycled holder shows no older one.
            if (!TextUtils.isEmpty(item.ad_code)) {
                viewHolder.image.loadImage(imageLoader, item.ad_code);
            } else {
                viewHolder.image.clearDrawable();
            }
        }
    }
}
