/*
 * Bottom action bar of the goods detail page, with home, add-to-cart and buy-now buttons. The cart
 * and buy buttons open one shared GoodDetailConfirmBoard. The board's AddToCartEvent is received
 * over the event bus while this fragment is resumed. The handler either submits straight away or
 * first logs the user in through DelayedAddToCartListener. dispatchAddToCart then sends one of two
 * cached ApiRequests to the same add-to-cart API, and the buy-now request carries one_step_buy=1.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.gooddetail.GoodDetailConfirmBoard;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;
import com.brasabex.hgcang.gooddetail.data.GoodDetailItem;
import com.brasabex.hgcang.util.UserManager;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情页底部操作菜单
 */

public class GoodDetailBottomOperationBarFragment extends GoodDetailBizFragment implements View.OnClickListener {
    private ButtonHolder buttons;
    /**
     * Created on first use and then reused; it keeps the goods item present at creation, so later
     * setGoodDetail calls do not reach it.
     */
    private GoodDetailConfirmBoard skuDialog;

    /**
     * Each request is built once with goodsid and then reused; number, token and userid are
     * rewritten before every submit.
     */
    private ApiRequest addToCartRequest;
    private ApiRequest buyNowRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.good_detail_bottom_operation_bar_fragment;
    }

    @Override
    protected void setupViews() {
        buttons = new ButtonHolder(rootView);
    }

    @Override
    protected void bindGoodDetail(@NonNull GoodDetailDO data) {
        if (data.goods != null) {
            GoodDetailItem goodDetailItem = data.goods;
            // Listeners are set before the setClickable(false) calls below, because
            // setOnClickListener makes a view clickable again; without goods no listeners are set,
            // so the buttons do nothing.
            buttons.homeButton.setOnClickListener(this);
            buttons.addToCartButton.setOnClickListener(this);
            buttons.buyNowButton.setOnClickListener(this);
            // 一键购买的商品不能加到购物车
            if ("1".equals(goodDetailItem.only_one_step_buy)) {
                buttons.addToCartButton.setClickable(false);
                buttons.addToCartButton.setBackgroundResource(R.color.app_divider_line_bg_e2);
            }
            // 无效商品
            if (!goodDetailItem.isGoodValid()) {
                // This block runs after the one-step check, so an item that is both one-step-buy
                // and invalid ends with the e8 background on the cart button.
                buttons.addToCartButton.setClickable(false);
                buttons.addToCartButton.setBackgroundResource(R.color.app_divider_line_bg_e8);
                buttons.buyNowButton.setClickable(false);
                buttons.buyNowButton.setBackgroundResource(R.color.app_divider_line_bg_e2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so confirm events posted while the
        // fragment is paused are not received here.
        EventBus.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getBus().unregister(this);
    }

    private void navigateHome() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("navi_to_home_tag", true);
        PanelManager.getInstance().show(3, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Does nothing until goods data has been set; the flag is true for the cart button and false
     * for buy-now.
     */
    private void showSkuDialog(boolean isAddToShoppingCar) {
        if (goodDetail != null) {
            if (skuDialog == null) {
                skuDialog = new GoodDetailConfirmBoard(getActivity(), goodDetail.goods);
            }
            skuDialog.setSkipLimitCheck(isAddToShoppingCar);
            skuDialog.show();
        }
    }

    private void addToCart(String goodCount) {
        if (addToCartRequest == null) {
            // The cast requires the host activity to be a TitleBaseActivity.
            addToCartRequest = new ApiRequest(new AddToCartCallback((TitleBaseActivity) getActivity()));
            Map<String, String> params = new HashMap<>();
            // goodsid is fixed when the request is first built; if the data or its id was missing
            // at that moment, the cached request never gets one.
            if (goodDetail != null && goodDetail.goods != null && !TextUtils.isEmpty(goodDetail.goods.goods_id)) {
                params.put("goodsid", goodDetail.goods.goods_id);
            }
            addToCartRequest.setApiInfo(HaiRequestApiInfo.ADD_TO_SHOPPING_CAR)
                    .addParams(params);
        }
        // An empty count leaves the number from the previous submit in place, or no number at all
        // on the first submit.
        if (!TextUtils.isEmpty(goodCount)) {
            addToCartRequest.getParams().put("number", goodCount);
        }
        // The token and user id are read on every submit, so a login that happens between submits
        // is picked up.
        addToCartRequest.getParams().put("token", UserManager.getInstance().getUserInfo().token);
        addToCartRequest.getParams().put("userid", UserManager.getInstance().getUserInfo().user_id);
        RequestSubmitter.submitRequest(addToCartRequest);
    }

    private void buyNow(String goodCount) {
        if (buyNowRequest == null) {
            buyNowRequest = new ApiRequest(new BuyNowCallback(this));
            Map<String, String> params = new HashMap<>();
            if (goodDetail != null && goodDetail.goods != null && !TextUtils.isEmpty(goodDetail.goods.goods_id)) {
                params.put("goodsid", goodDetail.goods.goods_id);
            }
            // This request goes to the same API as add-to-cart; this parameter is the only thing
            // that marks it as a buy-now request.
            params.put("one_step_buy", "1");
            buyNowRequest.setApiInfo(HaiRequestApiInfo.ADD_TO_SHOPPING_CAR)
                    .addParams(params);
        }
        if (!TextUtils.isEmpty(goodCount)) {
            buyNowRequest.getParams().put("number", goodCount);
        }
        buyNowRequest.getParams().put("token", UserManager.getInstance().getUserInfo().token);
        buyNowRequest.getParams().put("userid", UserManager.getInstance().getUserInfo().user_id);
        RequestSubmitter.submitRequest(buyNowRequest);
    }

    @Subscribe
    public void onNotifyGoodDetailEvent(GoodDetailConfirmBoard.AddToCartEvent event) {
        ((TitleBaseActivity)getActivity()).showLoadingDialog();
        if (UserManager.getInstance().isLoggedIn()) {
            dispatchAddToCart(event);
        } else {
            // 未登录时先登录，登录后再继续
            UserManager.getInstance().login(getActivity(), new DelayedAddToCartListener(this, event));
        }
    }

    /**
     * limitExempt true sends the cart request and false sends the buy-now request; both pass
     * numberString as the count.
     */
    void dispatchAddToCart(GoodDetailConfirmBoard.AddToCartEvent event) {
        if (event.limitExempt) {
            addToCart(event.numberString);
        } else {
            buyNow(event.numberString);
        }
    }

    @Override
    public void onClick(View v) {
        // The cart and buy-now buttons open the same board and differ only in the skip-limit flag.
        switch (v.getId()) {
            case R.id.ll_good_detail_go_to_home_btn: {
                navigateHome();
                break;
            }
            case R.id.tv_good_detail_add_to_shopping_car_btn: {
                showSkuDialog(true);
                break;
            }
            case R.id.tv_good_detail_buy_now_car_btn: {
                showSkuDialog(false);
                break;
            }
        }
    }

    /**
     * Looks up the three buttons once, from setupViews.
     */
    private class ButtonHolder {
        public LinearLayout homeButton;
        public TextView addToCartButton;
        public TextView buyNowButton;

        public ButtonHolder(View rootView) {
            addToCartButton = (TextView) rootView.findViewById(R.id.tv_good_detail_add_to_shopping_car_btn);
            buyNowButton = (TextView) rootView.findViewById(R.id.tv_good_detail_buy_now_car_btn);
            homeButton = (LinearLayout) rootView.findViewById(R.id.ll_good_detail_go_to_home_btn);
        }
    }
}
