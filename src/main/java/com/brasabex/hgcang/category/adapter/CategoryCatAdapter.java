/*
 * Binds subcategory rows into the subcategory grid. Each row is inflated from
 * category_cat_list_item, wrapped in a CategoryCatViewHolder, and filled with the item's cat_name
 * and its thumb image through the base adapter's image loader.
 */
package com.brasabex.hgcang.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.category.holder.CategoryCatViewHolder;
import com.brasabex.hgcang.category.data.CategoryCatItem;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;

public class CategoryCatAdapter extends BaseRecyclerAdapter<CategoryCatItem> {

    public CategoryCatAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View itemView = layoutInflater.inflate(R.layout.category_cat_list_item,
                null);
        if (itemView != null) {
            return new CategoryCatViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof CategoryCatViewHolder
                && getItem(position) instanceof CategoryCatItem) {
            CategoryCatViewHolder categoryCatViewHolder = (CategoryCatViewHolder) holder;
            CategoryCatItem item = getItem(position);

            // Only non-empty fields are written, so a row with no name or thumb keeps whatever the
            // view currently shows.
            if (!TextUtils.isEmpty(item.cat_name)) {
                categoryCatViewHolder.name.setText(item.cat_name);
            }
            if (!TextUtils.isEmpty(item.thumb)) {
                categoryCatViewHolder.thumb.loadImage(imageLoader, item.thumb);
            }
        }
    }

}
