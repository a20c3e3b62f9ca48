/*
 * Holds the single picture of a home recommendation item.
 */
package com.brasabex.hgcang.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;

import in.srain.cube.image.CubeImageView;

public class RecommendViewHolder extends RecyclerView.ViewHolder{

    public CubeImageView image;

    public RecommendViewHolder(View itemView) {
        super(itemView);
        image = (CubeImageView) itemView.findViewById(R.id.home_recommend_pic);
        // Fixes the picture's height at half the screen's short side, e.g. 540 when
        // screenShortSide is 1080.
        image.getLayoutParams().height = HaiApplication.screenShortSide / 2;
    }
}
