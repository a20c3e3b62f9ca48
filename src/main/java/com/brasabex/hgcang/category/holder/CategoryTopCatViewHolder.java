/*
 * Holds the name view of a root-category row; CategoryTopCatPresenter.findTextView looks up the
 * same id.
 */
package com.brasabex.hgcang.category.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

public class CategoryTopCatViewHolder extends RecyclerView.ViewHolder {

    public TextView name;

    public CategoryTopCatViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tv_category_top_cat_item);
    }

}
