/*
 * Shows the order confirmation screen for the cart ids passed in the launching intent: it asks the
 * server for a confirmation quote, fills the address block, goods list and price rows from the
 * reply, and submits the order. Address and coupon choices come back through onActivityResult. A
 * coupon choice sends a fresh confirmation request through the same OrderConfirmCallback, while an
 * address choice only redraws the address. The confirmLoaded flag limits address, adapter and
 * coupon-row setup to the first reply; later replies refresh only the goods list and prices. A
 * successful create call finishes this screen and opens panel 21 with the order bundle.
 */
package com.brasabex.hgcang.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.image.ImageLoadHandler2;
import com.brasabex.hgcang.common.image.ImageLoaders;
import com.brasabex.hgcang.common.image.SmartCubeImageView;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.config.AppUtils;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.order.data.OrderConfirmDO;
import com.brasabex.hgcang.order.data.OrderCreateDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认页面
 */
public class OrderConfirmationActivity extends TitleBaseActivity implements View.OnClickListener {
	/** 有值 */
	private static final String HAS_COUPON_AVAILABLE_TEXT = "有可用代金券";
	/** 无值 */
	private static final String NO_COUPON_AVAILABLE_TEXT = "无可用代金券";
	/**
	 * 不使用
	 */
	private static final String NO_COUPON_USED_TEXT = "不使用代金券";
	/** 订单价格传递key */
	public static final String TOTAL_PRICE_KEY = "total_price";
	/** 传递购物车ids key */
	public static final String CART_ID_KEY = "cart_id";
	/** 使用的地址id传递回来 */
	public static final String ADDRESS_ID_KEY = "address_id";
	/** ActivityResult请求地址code */
	public static final int REQUEST_ADDRESS_CODE = 1003;
	/** 没有收货地址,添加地址 */
	public static final String NO_ADDRESS_ID = "-1";
	/** 修改商品收货地址传递key */
	public static final String ADDRESS_ID_EMPTY_KEY = "address_id_empty_key";
	/** 请求订单生成contenxtForResult请求code */
	public static final int REQUEST_PAY_CODE = 1004;
	/** 传递订单号key */
	public static final String ORDER_CODE_KEY = "orter_code_key";
	/** 传递关税key */
	public static final String ORDER_TARIFFS_KEY = "orter_tariffs_key";
	/** 传递订单id key */
	public static final String ORDER_ID_KEY = "ORTER_ID_KEY";
	/** 接受代金券返回码值 */
	public static final String COUPON_BACK_RESULT_CODE_KEY = "choicecoupan_back_result_code";
	/** 请求代金券中传递购物车ids */
	public static final String COUPON_CART_ID_KEY = "choicecoupan_cart_id_key";
	/** 请求代金券中传递代金券id */
	public static final String COUPON_ID_KEY = "choicecoupan_coupon_id_key";
	/** 传递商品名称key*/
	public static final String PRODUCT_NAME_KEY = "product_name_key";
	/** 使用代金券rl*/
	private RelativeLayout couponLayout;
	/** 请求订单确认返回信息*/
	private OrderConfirmResponse orderConfirmResult;
	/** 订单确认 修改商品收货地址rl*/
	private RelativeLayout consigneeLayout;
	/** 空 收货地址布局*/
	private RelativeLayout addressEmptyLayout;
	/** 收货人name tv*/
	private TextView consigneeNameView;
	/** 收货人phone tv*/
	private TextView consigneePhoneView;
	/** 收货人地址 tv*/
	private TextView consigneeAddressView;
	/** 订单确认 商品信息list lv*/
	private ListView commodityListView;
	/** 商品信息list adapter*/
	private CommodityAdapter commodityAdapter;
	/** 代金券 不使用代金券rl*/
	private RelativeLayout noCouponLayout;
	/** 用户持有代金券tv*/
	private TextView userCouponText;
	/** 选择代金券 箭头图标*/
	private ImageView couponMoreIcon;
	/** 选择代金券后获得后服务器数据*/
	private String bonusId;
	/** 订单提交后点击结算进入选择支付方式页面跳转*/
	private Bundle resultBundle;
	/** 订单确认详细信息*/
	private OrderConfirmDO orderConfirmDO;
	/** 订单确认 应付金额*/
	private String totalPrice = "1";
	/** 订单确认 收货地址*/
	private ShippingAddressItem shippingAddress;
	/** 订单确认中传递商品ids*/
	private String cartIds;
	/** 商品名称list*/
	private List<ShoppingCarGoodDO> goodsList = new ArrayList<ShoppingCarGoodDO>();
	/** 点击代金券后传递回来的信息*/
	private int couponIndex = -2;

	private boolean pendingFlag = false;

    //这个变量用于确认是否是第一次加载，用于选择收货地址,使用优惠券等情况会刷新页面
	private boolean confirmLoaded=false;



	/**
	 * The confirmation request is sent first; its reply is handled in OrderConfirmCallback, which
	 * binds data into the views that initViews looks up here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestOrderConfirm();
		setContentView(R.layout.order_confirmation_activity);
		initViews();
	}

	@Override
	public int getPanelID() {
		return 16;
	}

	/**
	 * 网络加载订单确认信息
	 */
	private void requestOrderConfirm() {
		showLoadingDialog();
		// Clearing the adapter makes setupCommodityList build and attach a new one. Clearing
		// bonusId means a create request carries no bonusid until a coupon is chosen.
		commodityAdapter=null;
		bonusId=null;
		// The launching intent must carry extras with the cart id string under
		// order_confirm_rec_id. The same string is reused unchanged by the coupon chooser, the
		// coupon reload and the create request.
		cartIds = getIntent().getExtras().getString("order_confirm_rec_id");
		ApiRequest request = new ApiRequest(new OrderConfirmCallback());
		Map<String, String> param = new HashMap<String, String>();
		param.put("userid", UserManager.getInstance().getUserInfo().getUser_id());
		param.put("token", UserManager.getInstance().getUserInfo().getToken());
		param.put("cartidstr", cartIds);
		request.addParams(param).setApiInfo(HaiRequestApiInfo.ORDER_CONFIRM);
		RequestSubmitter.submitRequest(request);
	}

	private void initViews() {
		setupHeader();
		couponLayout = (RelativeLayout) findViewById(R.id.order_confirmation_coupon_layout);
		noCouponLayout = (RelativeLayout) findViewById(R.id.order_confirmation_not_coupon_layout);
		couponMoreIcon = (ImageView) findViewById(R.id.order_confirmation_coupon_more_icon);
		commodityListView = (ListView) findViewById(R.id.order_confirmation_commodity_information_listview);
		consigneeLayout = (RelativeLayout) findViewById(R.id.order_confirmation_consignee_layout);
		addressEmptyLayout = (RelativeLayout) findViewById(R.id.order_confirmation_consignee_layout_nor);
		addressEmptyLayout.setOnClickListener(this);
		consigneeNameView = (TextView) findViewById(R.id.order_confirmation_consignee_name);
		consigneePhoneView = (TextView) findViewById(R.id.order_confirmation_consignee_phone);
		consigneeAddressView = (TextView) findViewById(R.id.order_confirmation_consignee_address);
		consigneeLayout.setOnClickListener(this);
		// This is the same view as couponLayout. This reference is the one whose click listener is
		// removed when the reply reports no coupons.
		couponClickLayout = (RelativeLayout) findViewById(R.id.order_confirmation_coupon_layout);
		couponClickLayout.setOnClickListener(this);
		userCouponText = (TextView) findViewById(R.id.order_confirmation_user_coupon);
		((RelativeLayout) findViewById(R.id.order_confirmation_bottom_submit_layout)).setOnClickListener(this);

	}

	//更新收货地址，addr不为null时替换当前地址，当前地址为null表示未设置收货地址
	private void updateAddress(ShippingAddressItem addr) {
		// A null argument keeps the current address, so passing null just redraws it. Callers that
		// need to clear the address set shippingAddress to null themselves before calling.
		if(addr!=null)
			shippingAddress=addr;

		if (shippingAddress != null) {
			addressEmptyLayout.setVisibility(View.GONE);
			consigneeLayout.setVisibility(View.VISIBLE);
			consigneeNameView.setText(shippingAddress.getShippingUserName());
			consigneePhoneView.setText(shippingAddress.getShippingPhoneNum());
			// Area and detail are joined with no separator; for example, area "AB" and detail "12"
			// show as "AB12".
			consigneeAddressView.setText(shippingAddress.getShippingArea()
					+ shippingAddress.getShippingDetailAddress());
		} else {
			addressEmptyLayout.setVisibility(View.VISIBLE);
			consigneeLayout.setVisibility(View.GONE);
		}

	}

    private void setupCommodityList(){
        // The adapter is built and attached only once. Later data changes reach the list through
        // notifyDataSetChanged in OrderConfirmCallback, which refills the same goodsList object.
        if (commodityAdapter == null) {
            commodityAdapter = new CommodityAdapter();
            commodityListView.setAdapter(commodityAdapter);
			// 重新设置list view显示高度
			ListViewHeightHelper.setListViewHeight(commodityListView, 0);
        }
    }

    //绑定金额数据到显示控件中
	private void bindPriceViews(){
        TextView totalPriceTV = (TextView) findViewById(R.id.order_confirmation_tota_price);
        TextView freightPriceTV = (TextView) findViewById(R.id.order_confirmation_freight_price);
        TextView tarrifPriceTV = (TextView) findViewById(R.id.order_confirmation_tariff_price);
        TextView amountTV = (TextView) findViewById(R.id.order_confirmation_amount_price);
        TextView sendOutAdressTV = (TextView) findViewById(R.id.order_confirmation_send_out_address);
        // When the reply has no warehouse name, the text already in the layout stays.
        if (! TextUtils.isEmpty(orderConfirmResult.warehouseName)) {
            sendOutAdressTV.setText(orderConfirmResult.warehouseName);
        }
        LinearLayout freightNoLayout = (LinearLayout) findViewById(R.id.order_confirmation_freight_not_layout);
        LinearLayout tariffsLayout = (LinearLayout) findViewById(R.id.order_confirmation_tariff_layout);
        totalPriceTV.setText("￥" + orderConfirmDO.getGoods_price());
        // Shipping mode "1" shows the freight struck through in grey, with the no-freight row
        // visible. setFlags replaces every paint flag, so anti-aliasing is switched back on right
        // after it.
        if ("1".equals(orderConfirmDO.shipping_mode)) {
            freightNoLayout.setVisibility(View.VISIBLE);
            freightPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            freightPriceTV.getPaint().setAntiAlias(true);
            freightPriceTV.setText("￥" + orderConfirmDO.getShipping_fee());
            freightPriceTV.setTextColor(0xff777777);
        } else {
            freightNoLayout.setVisibility(View.GONE);
            freightPriceTV.setText("￥" + orderConfirmDO.getShipping_fee());
            // Only the strike bit is cleared, because the same TextView may have been struck by an
            // earlier bind on a reload.
            freightPriceTV.setPaintFlags(freightPriceTV.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            freightPriceTV.setTextColor(getResources().getColor(R.color.app_font_color_2f));
        }
        // Both strings must parse as floats, or Float.valueOf throws here. For example, a minimum
        // of "50" and a rate price of "30" give 50 >= 30, so the tariff is struck through and its
        // derate row shown. A rate price of "80" shows it plainly.
        if (Float.valueOf(orderConfirmDO.getGoods_tariff_derate_minimum()) >= Float.valueOf(orderConfirmDO.getGoods_rate_price())) {
            tarrifPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tarrifPriceTV.setText("￥" + orderConfirmDO.getGoods_rate_price());
            tarrifPriceTV.getPaint().setAntiAlias(true);
            tarrifPriceTV.setTextColor(0xff777777);
            tariffsLayout.setVisibility(View.VISIBLE);
        } else {
            tariffsLayout.setVisibility(View.GONE);
            tarrifPriceTV.setText("￥" + orderConfirmDO.getGoods_rate_price());
            tarrifPriceTV.setPaintFlags(tarrifPriceTV.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tarrifPriceTV.setTextColor(getResources().getColor(R.color.app_font_color_2f));
        }
        // The payable amount comes straight from the server's total_price and is shown in both the
        // bottom bar and the amount row.
        totalPrice = orderConfirmDO.getTotal_price();
        TextView priceTV = (TextView) findViewById(R.id.order_confirmation_bottom_price);
        priceTV.setText("￥" + totalPrice);
        amountTV.setText("￥" + totalPrice);

    }

	private void onOrderConfirmLoaded(){
        // The first reply draws the address, attaches the adapter and sets up the coupon row.
        // Coupon reloads skip this block so the chosen coupon text and the shown address are not
        // reset.
        if(!confirmLoaded){
            updateAddress(null);
            setupCommodityList();
            /** 判断是否有可用代金券 */
            try {
                // For example, bonusTotal "3" shows the coupon row with the available text. "0" or
                // a negative count hides it and removes its click listener. A null or non-numeric
                // value throws NumberFormatException and also hides the row, but keeps the
                // listener.
                if (Integer.valueOf(orderConfirmResult.bonusTotal).intValue() <= 0) {
                    /** 不使用代金券 */
                    couponClickLayout.setOnClickListener(null);
                    couponLayout.setVisibility(View.GONE);
                    noCouponLayout.setVisibility(View.VISIBLE);
                } else {
                    couponLayout.setVisibility(View.VISIBLE);
                    noCouponLayout.setVisibility(View.GONE);
                    userCouponText.setText(HAS_COUPON_AVAILABLE_TEXT);
                }
            } catch (NumberFormatException e) {
                couponLayout.setVisibility(View.GONE);
                noCouponLayout.setVisibility(View.VISIBLE);
            }
            // The flag is set only after setup, so every later reply goes straight to
            // bindPriceViews.
            confirmLoaded=true;
        }
        // Prices are rebound on every reply, since a coupon change alters the totals.
        bindPriceViews();
    }
	
	/**
	 * 初始化head条
	 */
	private void setupHeader() {
		setHeaderTitle(getResources().getString(R.string.order_confirmation_title));
		setLeftImage(R.drawable.ic_back);
	}

	/** 选Coupon rl */
	private RelativeLayout couponClickLayout;

	@Override
	public void onClick(View v) {
		// One bundle serves whichever branch runs; only the chooser branches fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.order_confirmation_coupon_layout:// 选择代金券
			// The chooser receives the current couponIndex: -2 before any choice, then whatever
			// value it last returned.
			bundle.putString(COUPON_CART_ID_KEY, cartIds);
			bundle.putInt(COUPON_ID_KEY, couponIndex);
			PanelManager.getInstance().openPanel(this, 20, bundle, AppUtils.CHOICE_COUPON_REQUEST_CODE);
			break;
		case R.id.order_confirmation_bottom_submit_layout:// 提交订单
			// An order cannot be created without an address; the toast asks the user to add one.
			if (shippingAddress == null) {
				ToastUtil.showText("请添加收货地址");
				return;
			}
			showLoadingDialog();
			ApiRequest request = new ApiRequest(new OrderCreateCallback());
			Map<String, String> param = new HashMap<String, String>();
			param.put("userid", UserManager.getInstance().getUserInfo().getUser_id());
			param.put("token", UserManager.getInstance().getUserInfo().getToken());
			param.put("cartidstr", cartIds);
			param.put("addressid", shippingAddress.getAddress_id());			
			// After the "no coupon" choice bonusId is "", so an empty bonusid is sent. It is left
			// out only while bonusId is still null.
			if (bonusId != null) {
				param.put("bonusid", bonusId);
			}
			request.addParams(param).setApiInfo(
					HaiRequestApiInfo.ORDER_CREATE);
			RequestSubmitter.submitRequest(request);
			break;
		// Both the empty and the filled address layouts open panel 11 in page_mode 1. They pass
		// the current address id, or NO_ADDRESS_ID ("-1") when none is set.
		case R.id.order_confirmation_consignee_layout_nor:
		case R.id.order_confirmation_consignee_layout:
			bundle.putInt("page_mode", 1);
			if (shippingAddress == null) {
				bundle.putString(ADDRESS_ID_EMPTY_KEY, NO_ADDRESS_ID);
			} else {
				bundle.putString(ADDRESS_ID_EMPTY_KEY,shippingAddress.getAddress_id());
			}
			PanelManager.getInstance().openPanel(this, 11, bundle,REQUEST_ADDRESS_CODE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Branches on resultCode; the returning screens report CHOICE_COUPON_REQUEST_CODE or
	 * REQUEST_ADDRESS_CODE as their result code. In both branches data must be non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pay result needs no handling here.
		if(resultCode == AppUtils.PAY_REQUEST_CODE) {
			return;
		}
		if(resultCode == AppUtils.CHOICE_COUPON_REQUEST_CODE){
			// A missing extra reads as -1, the same as choosing no coupon.
			couponIndex = data.getIntExtra(COUPON_BACK_RESULT_CODE_KEY, -1);
			Map<String, String> param = new HashMap<String, String>();
			ApiRequest request = new ApiRequest(new OrderConfirmCallback());
			// -1 means no coupon. bonusId becomes "" so both the reload and a later create send an
			// empty bonusid.
			if(couponIndex==-1){
				userCouponText.setTextColor(getResources().getColor(
						R.color.app_hai_main_color));
				userCouponText.setText(NO_COUPON_USED_TEXT);
				bonusId="";
			}else if(couponIndex >= 0){
				userCouponText.setTextColor(getResources().getColor(R.color.app_hai_main_color));
				userCouponText.setText("-￥"+data.getStringExtra("choice_coupon"));
				bonusId = data.getStringExtra("choice_coupon_id");
			}
			param.put("userid", UserManager.getInstance().getUserInfo().getUser_id());
			param.put("token", UserManager.getInstance().getUserInfo().getToken());
			param.put("cartidstr", cartIds);
			// The reload goes through OrderConfirmCallback. Because confirmLoaded is already true,
			// it refreshes only the goods list and prices.
			param.put("bonusid", bonusId);
			request.addParams(param).setApiInfo(HaiRequestApiInfo.ORDER_CONFIRM);
			RequestSubmitter.submitRequest(request);
		}else if(resultCode == REQUEST_ADDRESS_CODE){
			// A null address means the chosen address is gone. shippingAddress is cleared first,
			// because updateAddress(null) would otherwise keep the old one and then shows the
			// empty layout.
			ShippingAddressItem addr=(ShippingAddressItem)data.getSerializableExtra(ADDRESS_ID_KEY);
			if(addr==null){
				shippingAddress=null;
			}
			updateAddress(addr);
		}
	}

	/**
	 * Reads the activity's goodsList directly, so rows always reflect that list object. The list
	 * must be refilled in place and followed by notifyDataSetChanged.
	 */
	class CommodityAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater
				.from(OrderConfirmationActivity.this);
		/**
		 * Each adapter creates its own image loader on the application context and gives it an
		 * ImageLoadHandler2.
		 */
		private ImageLoader imageLoader = ImageLoaders
				.createDefaultLoader(HaiApplication.sApplication);
		{
			imageLoader.setImageLoadHandler(new ImageLoadHandler2(HaiApplication.sApplication));
		}

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			// No row object is returned here; row data is read from goodsList by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommodityViewHolder holder;
			// Rows are inflated once and their child views cached in a holder set as the tag.
			// Recycled rows then skip the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.order_confirmation_commodity_information,null);
				holder = new CommodityViewHolder();
				holder.shopNameView = (TextView) convertView.findViewById(R.id.order_confirmation_shop_name);
				holder.shopPriceView = (TextView) convertView.findViewById(R.id.order_confirmation_shop_price);
				holder.shopCountView = (TextView) convertView.findViewById(R.id.order_confirmation_shop_count);
				holder.taxRateView = (TextView) convertView.findViewById(R.id.order_confirmation_shop_tax_rate);
				holder.suitTypeView = (TextView) convertView.findViewById(R.id.order_confirmation_suit_type);
				holder.shopIconView = (SmartCubeImageView) convertView.findViewById(R.id.order_confirmation_shop_icon);
				convertView.setTag(holder);
			} else {
				holder = (CommodityViewHolder) convertView.getTag();
			}

			holder.shopNameView.setText(goodsList.get(position).getGoods_name());
			holder.shopPriceView.setText("￥"+ goodsList.get(position).getGoods_price());
			holder.shopCountView.setText("x"+ goodsList.get(position).getGoods_number());
			holder.taxRateView.setText(goodsList.get(position).getFormat_rate());
			holder.suitTypeView.setText(goodsList.get(position).getSpecifications());
			// The thumbnail is requested only when the item has a non-empty URL.
			if(!TextUtils.isEmpty(goodsList.get(position).getGoods_thumb())) {
				holder.shopIconView.loadImage(imageLoader, goodsList.get(position).getGoods_thumb());
			}
			return convertView;
		}

		class CommodityViewHolder {
			TextView headerView;
			TextView shopNameView;
			TextView shopPriceView;
			TextView shopCountView;
			TextView taxRateView;
			TextView suitTypeView;
			SmartCubeImageView shopIconView;
		}

	}

	private class OrderConfirmCallback extends EmptyCallback {
		@Override
		public void onSuccess(ApiResponse result) {
			hideLoadingDialog();
			// Replies of any other type are ignored, leaving the screen as it was.
			if (result instanceof OrderConfirmResponse) {
				orderConfirmResult = (OrderConfirmResponse) result;
				
				if (orderConfirmResult == null) {
					return;
				}
				
				orderConfirmDO = orderConfirmResult.orderConfirm;
				// Only the first load takes the server's address; later reloads keep the one shown.
				if (!confirmLoaded) shippingAddress = orderConfirmResult.address;
				// The list is cleared and refilled rather than replaced, because CommodityAdapter
				// reads this same object.
				if(goodsList != null){
					goodsList.clear();
					goodsList.addAll(orderConfirmResult.goodsList);
					if (commodityAdapter != null) {
						commodityAdapter.notifyDataSetChanged();
					}
				}
                // Runs first-time setup or just rebinds prices, depending on confirmLoaded.
                onOrderConfirmLoaded();
			}
		}

		@Override
		public void onFinish() {
			hideLoadingDialog();
		}

	}

	private class OrderCreateCallback extends EmptyCallback {
		@Override
		public void onSuccess(ApiResponse result) {
			// 解析提交订单信息
			hideLoadingDialog();
			// Only an OrderCreateDO payload leads on to payment; anything else leaves this screen
			// open.
			if (result.result instanceof OrderCreateDO) {
				OrderCreateDO createdOrder = (OrderCreateDO) result.result;
				if (createdOrder != null) {
					resultBundle = new Bundle();
					// These keys are the ones the payment screen reads back from its intent
					// extras.
					resultBundle.putString(TOTAL_PRICE_KEY,createdOrder.getOrder_amount());
					resultBundle.putString(ORDER_CODE_KEY,createdOrder.getOrder_sn());									
					resultBundle.putString(ORDER_ID_KEY,createdOrder.getOrderid());
					// The tariff comes from the latest confirmation reply, so it matches the last
					// coupon reload.
					resultBundle.putString(ORDER_TARIFFS_KEY,orderConfirmDO.getGoods_rate_price());
					// One item passes its name. Several pass the first name plus ",等商品。"; for
					// example, items A and B give "A,等商品。". An empty list puts no name.
					if (goodsList != null && goodsList.size() != 0){
					   if (goodsList.size() > 1){
							resultBundle.putString(PRODUCT_NAME_KEY,goodsList.get(0).getGoods_name()+",等商品。");
					   }else{
							resultBundle.putString(PRODUCT_NAME_KEY,goodsList.get(0).getGoods_name());
					   }
					}
					finish();
					PanelManager.getInstance().openPanel(OrderConfirmationActivity.this,21,resultBundle,AppUtils.PAY_REQUEST_CODE);
				}
			}
		}

		@Override
		public void onFinish() {
			hideLoadingDialog();
		}

	}

}
