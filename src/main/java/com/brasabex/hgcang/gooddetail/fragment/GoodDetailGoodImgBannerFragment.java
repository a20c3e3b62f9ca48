/*
 * Top image carousel of the goods detail page. setupViews sets the banner height to the screen's
 * short side and hides the out-of-stock label. Binding shows that label for invalid goods and
 * passes the gallery list to setBannerItems. setBannerItems builds a new BannerAdapter, sets the
 * dot count and starts auto-play. Each page view is tagged with an ItemTag that holds its position
 * and item.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;
import com.brasabex.hgcang.gooddetail.data.GoodDetailImgBannerItemDO;
import com.brasabex.hgcang.views.gallery.BaseGalleryAdapter;
import com.brasabex.hgcang.views.gallery.DotContainer;
import com.brasabex.hgcang.views.gallery.SliderBanner;

import in.srain.cube.image.CubeImageView;

import java.util.List;

public class GoodDetailGoodImgBannerFragment extends GoodDetailBizFragment {
    private SliderBanner banner;
    private DotContainer dotContainer;
    private TextView outOfStockView;

    @Override
    protected int getLayoutId() {
        return R.layout.good_detail_good_banner_fragment;
    }

    @Override
    protected void setupViews() {
        banner = (SliderBanner) rootView.findViewById(R.id.sb_good_detail_good_banner);
        // Changing the params in place takes effect because this runs before the banner's first
        // layout.
        banner.getLayoutParams().height = HaiApplication.screenShortSide;
        dotContainer = (DotContainer) rootView.findViewById(R.id.dc_good_detail_banner_indicator);
        outOfStockView = (TextView)rootView.findViewById(R.id.tv_good_detail_out_of_stock);
        outOfStockView.setVisibility(View.GONE);
    }

    @Override
    protected void bindGoodDetail(@NonNull GoodDetailDO data) {
        if (data.goods != null) {
            // The label starts GONE from setupViews and is only ever made visible here.
            if (!data.goods.isGoodValid()) {
                outOfStockView.setVisibility(View.VISIBLE);
            }
            setBannerItems(data.goods.goodsgallery);
        }
    }

    /**
     * Set as each page view's tag, pairing the position reported by getRealPosition with the item
     * shown.
     */
    private static class ItemTag {
        private int position;
        private GoodDetailImgBannerItemDO item;

        private ItemTag(int position, GoodDetailImgBannerItemDO item) {
            this.position = position;
            this.item = item;
        }
    }

    private class BannerAdapter extends BaseGalleryAdapter<GoodDetailImgBannerItemDO> {

        @Override
        public View getView(LayoutInflater inflater, int position) {
            // A new view is inflated on every call; views are not recycled.
            View convertView = inflater.inflate(R.layout.good_detail_img_banner_item, null);
            GoodDetailImgBannerItemDO item = getItem(position);
            if (item != null) {
                CubeImageView iv = (CubeImageView)convertView.findViewById(R.id.iv_goode_detail_banner_item);
                iv.setAdjustViewBounds(false);
                if (!TextUtils.isEmpty(item.img_url)) {
                    iv.loadImage(imageLoader, item.img_url);
                }
                // The tag stores getRealPosition(position), not the raw adapter position.
                convertView.setTag(new ItemTag(getRealPosition(position), item));
            }
            return convertView;
        }
    }

    public void setBannerItems(List<GoodDetailImgBannerItemDO> items) {
        // A null or empty list returns early, leaving any earlier adapter, dots and playback
        // unchanged.
        if (items == null || items.size() == 0) {
            return;
        }
        // A new adapter is made on each call, so a second call replaces the pages rather than
        // adding to them.
        BannerAdapter adapter = new BannerAdapter();
        adapter.setItems(items);
        banner.setAdapter(adapter);
        // One dot per image; for example, five images give five dots.
        dotContainer.setNum(items.size());
        banner.beginPlay();
    }
}
