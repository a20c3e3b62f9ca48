/*
 * Product detail screen. It reads the goods id and a cart-origin flag from the launching intent,
 * requests the detail from the API, and hands the returned GoodDetailDO to every section fragment.
 * Layout fragments are looked up by id in initViews. The image-detail fragment is created here but
 * attached only by ContainerShowListener on the first show. The click and show/hide listeners
 * receive this activity and read or change its package-private fields.
 */
package com.brasabex.hgcang.gooddetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;
import com.brasabex.hgcang.gooddetail.fragment.GoodDetailBottomOperationBarFragment;
import com.brasabex.hgcang.gooddetail.fragment.GoodDetailGoodImgBannerFragment;
import com.brasabex.hgcang.gooddetail.fragment.GoodDetailGoodInfoFragment;
import com.brasabex.hgcang.gooddetail.fragment.GoodDetailImgDetailFragment;
import com.brasabex.hgcang.gooddetail.fragment.GoodDetailShippingInfoFragment;
import com.brasabex.hgcang.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GoodDetailActivity extends TitleBaseActivity {

  private GoodDetailGoodImgBannerFragment goodImgBannerFragment;
  private GoodDetailGoodInfoFragment goodInfoFragment;
  private GoodDetailShippingInfoFragment shippingInfoFragment;
  private GoodDetailBottomOperationBarFragment bottomBarFragment;
  /**
   * Package-private so ContainerShowListener can attach it; it is built in initViews rather than
   * taken from the layout.
   */
  GoodDetailImgDetailFragment imgDetailFragment;

  /**
   * Read by ScrollToTopClickListener to scroll back up, and released in onDestroy.
   */
  GoodDetailLayoutContainer layoutContainer;


  /**
   * Taken from the intent; BackOrCartClickListener uses it to choose between returning back and
   * switching to the cart panel.
   */
  boolean fromShoppingCar;
  /**
   * Starts true; ContainerShowListener sets it false once the image-detail fragments are attached,
   * so they are attached at most once.
   */
  boolean imgDetailNotShown = true;
  private String goodsId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The loading dialog is shown and the request submitted before super.onCreate and
    // setContentView; requestGoodDetail hides the dialog again at once when there is no id.
    showLoadingDialog();
    readIntentExtras();
    requestGoodDetail();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.good_detail_activity);
    initViews();
  }

  private void readIntentExtras(){
    // With no intent or no extras, goodsId stays null and fromShoppingCar stays false, which makes
    // requestGoodDetail show the load-error toast.
    if(getIntent() != null && getIntent().getExtras() != null){
      Bundle extras = getIntent().getExtras();
      goodsId = extras.getString("detail_goods_id");
      fromShoppingCar = extras.getBoolean("shopping_car_to_good_detail_flag");
    }
  }



  /**
   * Assigns the fragment fields that DetailLoadCallback fills, so those lookups must match the
   * fragment ids in good_detail_activity.
   */
  private void initViews(){
    initTitleBar();
    ImageView backTopButton = (ImageView)findViewById(R.id.iv_good_detail_back_top_button);
    backTopButton.setOnClickListener(new ScrollToTopClickListener(this, backTopButton));
    FragmentManager fragmentManager = getSupportFragmentManager();
    bottomBarFragment = (GoodDetailBottomOperationBarFragment)fragmentManager
        .findFragmentById(R.id.fragment_good_detail_bottom_operation_bar);
    goodInfoFragment = (GoodDetailGoodInfoFragment)fragmentManager
        .findFragmentById(R.id.fragment_good_detail_good_info);
    shippingInfoFragment = (GoodDetailShippingInfoFragment)fragmentManager
        .findFragmentById(R.id.fragment_good_detail_good_shipping_info);
    goodImgBannerFragment = (GoodDetailGoodImgBannerFragment)fragmentManager
        .findFragmentById(R.id.fragment_good_detail_good_img_banner);
    imgDetailFragment = new GoodDetailImgDetailFragment();
    layoutContainer = (GoodDetailLayoutContainer)findViewById(R.id.svc_good_detail_main_container);
    layoutContainer.setOnViewShowListener(new ContainerShowListener(this, fragmentManager, backTopButton));
  }


  private void initTitleBar(){
    setHeaderTitle(R.string.good_detail_title_str);
    setRightImage(R.drawable.ic_navi_car_nor);
    mTitleHeaderBar.setRightOnClickListener(new BackOrCartClickListener(this));
  }


  private void requestGoodDetail(){
    // A null or empty id sends no request: the dialog is closed and an error toast is shown
    // instead.
    if(TextUtils.isEmpty(goodsId)){
      hideLoadingDialog();
      ToastUtil.showResource(R.string.good_detail_load_error);
      return;
    }
    ApiRequest apiRequest = new ApiRequest(new DetailLoadCallback());
    Map<String, String> params = new HashMap<String, String>();
    params.put("goodsid", goodsId);
    apiRequest.setApiInfo(HaiRequestApiInfo.GOOD_DETAIL).addParams(params);
    RequestSubmitter.submitRequest(apiRequest);
  }

  @Override
  public int getPanelID() {
    return 15;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // layoutContainer is assigned in initViews, so this relies on onCreate having reached that
    // call.
    layoutContainer.onDestroy();
  }

  private class DetailLoadCallback extends EmptyCallback{
    @Override
    public void onResponse(ApiResponse response) {
      hideLoadingDialog();
      // A null response, or a result that is not a GoodDetailDO, only shows the error toast; the
      // dialog is hidden in both branches.
      if(response == null || !(response.result instanceof GoodDetailDO)){
        ToastUtil.showResource(R.string.good_detail_load_error);
      }else{
        GoodDetailDO goodDetailDO = (GoodDetailDO)response.result;
        goodImgBannerFragment.setGoodDetail(goodDetailDO);
        goodInfoFragment.setGoodDetail(goodDetailDO);
        goodInfoFragment.setGoodDetail(goodDetailDO);
        shippingInfoFragment.setGoodDetail(goodDetailDO);
        bottomBarFragment.setGoodDetail(goodDetailDO);
        imgDetailFragment.setGoodDetail(goodDetailDO);
      }
    }
  }


}
