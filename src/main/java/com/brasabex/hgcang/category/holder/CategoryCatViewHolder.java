/*
 * Holds the image and name views of a subcategory row, found once per row; both the subcategory
 * and country adapters use it.
 */
package com.brasabex.hgcang.category.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

import in.srain.cube.image.CubeImageView;

public class CategoryCatViewHolder  extends RecyclerView.ViewHolder {

    public CubeImageView thumb;
    public TextView name;

    public CategoryCatViewHolder(View itemView) {
        super(itemView);
        thumb = (CubeImageView)itemView.findViewById(R.id.civ_category_cat_list_item_img);
        name = (TextView)itemView.findViewById(R.id.tv_category_cat_list_item_name);
    }

}
