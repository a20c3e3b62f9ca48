/*
 * Loads up to five home banners from the server and shows them in a SliderBanner with a dot
 * indicator. The call order is fixed: initView must run before loadBanners or showBanners, because
 * it creates the image loader and sets the banner and dot views that they use. BannerDataCallback
 * passes the item list to showBanners, which fills BannerAdapter, resets the dot count and
 * restarts auto-play. Each page view carries a BannerTag and the shared BannerClickListener, which
 * reads the tag to decide where a tap goes.
 */
package com.brasabex.hgcang.home.controller;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.image.ImageLoadHandler2;
import com.brasabex.hgcang.common.image.ImageLoaders;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.home.data.HomeBannerItemDO;
import com.brasabex.hgcang.views.gallery.BaseGalleryAdapter;
import com.brasabex.hgcang.views.gallery.DotContainer;
import com.brasabex.hgcang.views.gallery.SliderBanner;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerController {
    private BannerAdapter bannerAdapter;
    private SliderBanner bannerView;
    private DotContainer dotContainer;
    private View.OnClickListener clickListener;
    private ImageLoader imageLoader;

    public BannerController() {
        bannerAdapter = new BannerAdapter();
        clickListener = new BannerClickListener(this);
    }

    public void initView(SliderBanner sliderBanner) {
        // The loader is built here rather than in the constructor, so BannerAdapter.getView
        // depends on initView having run first.
        imageLoader = ImageLoaders.createStableLoader(HaiApplication.sApplication);
        imageLoader.setImageLoadHandler(new ImageLoadHandler2(HaiApplication.sApplication));
        bannerView = sliderBanner;
        // The dot indicator is looked up inside the slider view itself.
        dotContainer = (DotContainer) sliderBanner.findViewById(R.id.dc_home_banner_indicator);
    }

    /**
     * should call after initView
     */
    public void loadBanners() {
        ApiRequest request = new ApiRequest(new BannerDataCallback());
        Map<String, String> params = new HashMap<>();
        // The request asks for at most five banners.
        params.put("limit", "5");
        request.setApiInfo(HaiRequestApiInfo.HOME_BANNER).addParams(params);
        RequestSubmitter.submitRequest(request);
    }

    public void showBanners(List<HomeBannerItemDO> banners) {
        // A null or empty result keeps the banners already on screen.
        if (banners == null || banners.size() == 0) {
            return;
        }

        bannerAdapter.setItems(banners);
        bannerView.setAdapter(bannerAdapter);
        dotContainer.setNum(banners.size());
        // Stopping before starting restarts auto-play for the new items instead of starting it a
        // second time.
        bannerView.stopPlay();
        bannerView.beginPlay();
    }

    public void destroy() {
        bannerView.onDestroy();
    }

    private class BannerAdapter extends BaseGalleryAdapter<HomeBannerItemDO> {

        @Override
        public View getView(LayoutInflater inflater, int position) {
            View layout = inflater.inflate(R.layout.home_banner_item, null);
            HomeBannerItemDO item = getItem(position);
            if (item != null) {
                CubeImageView image = (CubeImageView) layout.findViewById(R.id.home_banner_pic);
                // The image height is two fifths of the screen's short side, e.g. 1080 * 2 / 5 =
                // 432 px.
                int height = HaiApplication.screenShortSide * 2 / 5;
                image.getLayoutParams().height = height;
                if (!TextUtils.isEmpty(item.ad_code)) {
                    image.loadImage(imageLoader, item.ad_code);
                }

                layout.setOnClickListener(clickListener);
                // The tag stores the position converted by getRealPosition together with the item,
                // for BannerClickListener to read.
                layout.setTag(new BannerTag(getRealPosition(position), item));
            }
            return layout;
        }
    }

    static class BannerTag {
        HomeBannerItemDO item;
        private int position;

        private BannerTag(int position, HomeBannerItemDO item) {
            this.position = position;
            this.item = item;
        }
    }

    private class BannerDataCallback extends EmptyCallback {
        @Override
        public void onSuccess(ApiResponse response) {
            // Any response that is not a ListResult is ignored, and no banners are shown.
            if (response == null || !(response instanceof ListResult)) {
                return;
            }

            ListResult listResult = (ListResult) response;
            showBanners(listResult.itemList);
        }
    }
}
