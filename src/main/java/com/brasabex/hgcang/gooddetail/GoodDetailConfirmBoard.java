/*
 * Bottom-anchored dialog for choosing a quantity of one product and confirming it for the cart.
 * bindViews fills the image, price, stock limit and spec text from the GoodDetailItem. Quantity
 * changes return through ConfirmBoardNumberListener to refreshConfirmState, which greys out and
 * disables confirm when quantity times price exceeds 1000, unless skipLimitCheck is set. Confirm
 * dismisses the board and posts an AddToCartEvent on the event bus. While shown, the board is
 * registered on the bus to receive SKU selection events.
 */
package com.brasabex.hgcang.gooddetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.image.ImageLoadHandler2;
import com.brasabex.hgcang.common.image.ImageLoaders;
import com.brasabex.hgcang.gooddetail.data.GoodDetailItem;
import com.brasabex.hgcang.shoppingcar.adapter.SkuAdapter;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarSkuItem;
import com.brasabex.hgcang.util.StringParser;
import com.brasabex.hgcang.views.ItemNumberEditView;
import com.brasabex.hgcang.views.a.BaseDialog;
import com.squareup.otto.Subscribe;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailConfirmBoard extends BaseDialog implements
    OnClickListener {

  /**
   * The board's SKU groups; nothing adds one yet, and with none the SKU event leaves the label as
   * it is.
   */
  private List<SkuAdapter> skuAdapters = new ArrayList<SkuAdapter>();
  /**
   * Created with the application context when the board is constructed; bindViews attaches a load
   * handler before any image is loaded.
   */
  private ImageLoader imageLoader = ImageLoaders
      .createDefaultLoader(HaiApplication.sApplication);

  private TextView skuText;
  private TextView confirmButton;
  private TextView alertText;
  private ItemNumberEditView numberEditView;

  private GoodDetailItem goodDetail;

  /**
   * When true, refreshConfirmState never blocks confirm and the posted AddToCartEvent carries
   * limitExempt true; it should be set before show() so the first check uses it.
   */
  private boolean skipLimitCheck;

  public GoodDetailConfirmBoard(Activity activity, GoodDetailItem goodDetail) {
    super(activity, R.style.Hai_AlertDialogFromBottom);
    this.goodDetail = goodDetail;
  }

  public void setSkipLimitCheck(boolean skipLimitCheck) {
    this.skipLimitCheck = skipLimitCheck;
  }

  /**
   * Runs from onCreate after setContentView, since every lookup here needs the board layout
   * inflated. A missing thumb, stock or spec leaves that view at its layout default; a missing
   * price shows a fixed no-price text.
   */
  public void bindViews() {

    CubeImageView goodImgView = (CubeImageView) this
        .findViewById(R.id.civ_good_detail_board_good_img);

    TextView priceView = (TextView) this
        .findViewById(R.id.tv_good_detail_board_good_price);

    skuText = (TextView) this.findViewById(R.id.tv_good_detail_board_sku_str);

    numberEditView = (ItemNumberEditView) this
        .findViewById(R.id.inev_good_detail_edit_number);

    alertText = (TextView) this.findViewById(R.id.tv_good_detail_alert_view);

    alertText.setVisibility(View.GONE);

    ImageView closeButton = (ImageView) this
        .findViewById(R.id.iv_good_detail_board_close_btn);

    confirmButton = (TextView) this
        .findViewById(R.id.tv_good_detail_board_confirm_btn);

    closeButton.setOnClickListener(this);

    confirmButton.setOnClickListener(this);

    numberEditView
        .setNumberEditViewClickListener(new ConfirmBoardNumberListener(this));

    // load image
    ImageLoadHandler2 imageLoadHandler = new ImageLoadHandler2(
        HaiApplication.sApplication);
    imageLoader.setImageLoadHandler(imageLoadHandler);

    if (!TextUtils.isEmpty(goodDetail.goods_thumb)) {
      goodImgView.loadImage(imageLoader, goodDetail.goods_thumb);
    }

    // price setting
    if (!TextUtils.isEmpty(goodDetail.shop_price)) {
      // For shop_price "12.5" the text is "￥12.5", and only the first character, the currency
      // sign, is drawn at 11dip.
      final SpannableStringBuilder ssb = new SpannableStringBuilder(
          "￥" + goodDetail.shop_price);
      ssb.setSpan(new AbsoluteSizeSpan(11, true), 0, 1,
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      priceView.setText(ssb);
    } else {
      priceView.setText("暂无价格");
    }

    if (!TextUtils.isEmpty(goodDetail.goods_number)) {
      // The quantity starts at 1 and the editor's upper limit is the stock string goods_number.
      numberEditView.setDiplayNumAndUpperLimit("1", goodDetail.goods_number);
    }

    if (!TextUtils.isEmpty(goodDetail.ty_specifications)) {
      skuText.setText(goodDetail.ty_specifications);
    }
  }
  /**
   * Shared by show() and ConfirmBoardNumberListener so the alert and button always follow the
   * current quantity.
   */
  final void refreshConfirmState() {
    if (skipLimitCheck) {
      alertText.setVisibility(View.GONE);
      confirmButton.setBackgroundResource(R.color.app_hai_main_color);
      confirmButton.setClickable(true);
    } else if (numberEditView.getItemDisplayNum()
        * StringParser.parseFloatOrDefault(goodDetail.shop_price, 0f) > 1000) {
      alertText.setVisibility(View.VISIBLE);
      confirmButton
          .setBackgroundResource(R.color.app_divider_line_bg_e2);
      confirmButton.setClickable(false);
    } else {
      alertText.setVisibility(View.GONE);
      confirmButton.setBackgroundResource(R.color.app_hai_main_color);
      confirmButton.setClickable(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.good_detail_confirm_board);
    // Applied after setContentView so the board sits at the bottom of the screen at full width,
    // matching its bottom-slide style.
    this.getWindow().getAttributes().gravity = Gravity.BOTTOM;
    this.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
    bindViews();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.iv_good_detail_board_close_btn:
      this.dismiss();
      break;

    case R.id.tv_good_detail_board_confirm_btn:
      // The board closes first, then the event carries the quantity as the editor's display
      // string, together with the exemption flag.
      this.dismiss();
      EventBus.getBus()
          .post(new AddToCartEvent(skipLimitCheck, numberEditView.getItemDisplayNumString()));
      break;
    }
  }

  @Override
  public void show() {
    super.show();
    // Runs after super.show because the first show is what runs onCreate and bindViews; before
    // that, the view fields are still null.
    refreshConfirmState();
    // Registration here pairs with the unregister in onStop, which Dialog runs on dismiss, so SKU
    // events reach the board only while it is on screen.
    EventBus.getBus().register(this);
  }
  @Override
  protected void onStop() {
    super.onStop();
    EventBus.getBus().unregister(this);
  }


  /**
   * Any null entry switches to the not-selected prefix. When all entries are set, it writes the
   * selected prefix, then each non-empty title in curly quotes followed by a space. For example,
   * titles Red and L give the prefix plus “Red” “L”.
   */
  private String buildSkuText(List<ShoppingCarSkuItem> skuItems) {
    final StringBuilder skuStringBuilder = new StringBuilder();
    boolean haveSkuNotSelected = false;
    for (ShoppingCarSkuItem item : skuItems) {
      if (item == null) {
        haveSkuNotSelected = true;
      }
    }
    if (haveSkuNotSelected) {
      skuStringBuilder.append(HaiApplication.sApplication.getResources()
          .getString(R.string.shopping_car_sku_no_select_prefix_str));
      for (ShoppingCarSkuItem item : skuItems) {
        if (item == null) {
          skuStringBuilder.append(item.skuPackageName).append("，");
        }
      }
    } else {
      skuStringBuilder.append(HaiApplication.sApplication.getResources()
          .getString(R.string.shopping_car_sku_selected_prefix_str));
      for (ShoppingCarSkuItem item : skuItems) {
        if (!TextUtils.isEmpty(item.skuTitle)) {
          skuStringBuilder.append("“").append(item.skuTitle).append("” ");
        }
      }
    }
    // Dropping the last character removes the trailing separator, which is the space after the
    // final closing quote or the final comma.
    return skuStringBuilder.substring(0, skuStringBuilder.length() - 1)
        .toString();
  }

  @Subscribe
  public void onNotifySkuSelectStrChangeEvent(SkuAdapter.SkuSelectedEvent e) {
    if (skuAdapters.isEmpty()) {
      return;
    }
    // One entry per adapter in list order, so the text lists the groups in adapter order.
    List<ShoppingCarSkuItem> skuItems = new ArrayList<ShoppingCarSkuItem>();
    for (SkuAdapter adapter : skuAdapters) {
      skuItems.add(adapter.getSelectedSku());
    }
    skuText.setText(buildSkuText(skuItems));
  }



  /**
   * Posted on the bus when confirm is pressed. limitExempt mirrors skipLimitCheck, and
   * numberString is the quantity exactly as the editor displays it. Being a non-static inner
   * class, each instance also holds its board.
   */
  public class AddToCartEvent {
    public boolean limitExempt;
    public String numberString;
    public AddToCartEvent(boolean limitExempt, String number) {
      super();
      this.limitExempt = limitExempt;
      this.numberString = number;
    }
  }

}
