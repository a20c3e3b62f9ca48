/*
 * Holder for a search result goods cell that caches its image, title and price views and gives
 * every image the same fixed height.
 */
package com.brasabex.hgcang.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.search.SearchListActivity;

import in.srain.cube.image.CubeImageView;

public class SearchGoodHolder extends RecyclerView.ViewHolder {

    /**
     * Computed once at class initialization as half the screen's short side minus the list
     * divider, e.g. 1080 / 2 - 10 = 530 pixels.
     */
    private static final int imageHeight = HaiApplication.screenShortSide / 2 - SearchListActivity.ITEM_DIVIDER_SIZE;

    public CubeImageView imageView;
    public TextView titleView;
    public TextView priceView;

    public SearchGoodHolder(View itemView) {
        super(itemView);
        imageView = ((CubeImageView) itemView.findViewById(R.id.iv_search_good_img));
        imageView.getLayoutParams().height = imageHeight;
        titleView = ((TextView) itemView.findViewById(R.id.tv_search_good_title));
        priceView = ((TextView) itemView.findViewById(R.id.tv_search_good_shop_price));
    }
}
