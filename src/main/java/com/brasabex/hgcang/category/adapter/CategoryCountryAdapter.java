/*
 * Shows the country list's rows, reusing the subcategory row layout and CategoryCatViewHolder. The
 * name view gets brand_name and the image view loads brand_logo with the base adapter's image
 * loader. CategoryCountryFragment lays these rows out in a four-column grid.
 */
package com.brasabex.hgcang.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.category.holder.CategoryCatViewHolder;
import com.brasabex.hgcang.category.data.CategoryCountryItem;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;

public class CategoryCountryAdapter extends BaseRecyclerAdapter<CategoryCountryItem> {

    public CategoryCountryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Same layout as the subcategory grid; a null parent leaves the root's layout_ attributes
        // unapplied.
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
                && getItem(position) instanceof CategoryCountryItem) {
            CategoryCatViewHolder categoryCountryViewHolder = (CategoryCatViewHolder) holder;
            CategoryCountryItem item = getItem(position);
            // An empty brand_name or brand_logo is skipped, leaving that view as it is.
            if (!TextUtils.isEmpty(item.brand_name)) {
                categoryCountryViewHolder.name.setText(item.brand_name);
            }
            if (!TextUtils.isEmpty(item.brand_logo)) {
                categoryCountryViewHolder.thumb.loadImage(imageLoader, item.brand_logo);
            }
        }
    }

}
