/*
 * Payment-choice screen for a created order. It first fetches the order's payment time limit, then
 * starts a countdown and wires the Alipay and WeChat Pay rows. Each payment uses the amount, order
 * number, order id and product name from the launching extras, read under
 * OrderConfirmationActivity's keys. The header, countdown and click listeners are set up only
 * after that request succeeds or fails, in initCountDown. The WeChat pay manager is registered in
 * onCreate, stopped in onStop and unregistered in onDestroy.
 */
package com.brasabex.hgcang.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.order.data.OrderTimeDO;
import com.brasabex.hgcang.pay.hgc.alipay.AlipayManager;
import com.brasabex.hgcang.pay.hgc.wx.WxPayManager;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.WeChatUtil;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.CountDownTextView;

import java.util.HashMap;
import java.util.Map;

public class OrderPayTypeActivity extends TitleBaseActivity implements View.OnClickListener 
{
	/**
	 * Seconds left to pay, taken from the server. Zero, whether sent by the server or set on
	 * failure, makes every pay tap show a timeout toast.
	 */
	int countdownSeconds;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestOrderTime();//先获取超时时间，再初始化页面
		WxPayManager.getInstance().register(this);
		setContentView(R.layout.pay_choice_payment_type);
	}
	/**
	 * 订单参数
	 */
	private Bundle extras;

	private void requestOrderTime() {
		extras = this.getIntent().getExtras();
		// "ORTER_ID_KEY" is the value of OrderConfirmationActivity.ORDER_ID_KEY, so this reads the
		// id put there by the create callback.
		String orderId  = extras.getString("ORTER_ID_KEY");
		showLoadingDialog();
		ApiRequest request = new ApiRequest(new OrderTimeCallback());
		Map<String, String> param = new HashMap<String, String>();
		param.put("userid", UserManager.getInstance().getUserInfo().getUser_id());
		param.put("token", UserManager.getInstance().getUserInfo().getToken());
		param.put("orderid", orderId);		
		request.addParams(param).setApiInfo(HaiRequestApiInfo.ORDER_TIME);
		RequestSubmitter.submitRequest(request);
	}
	
	private class OrderTimeCallback extends EmptyCallback {

		@Override
		public void onSuccess(ApiResponse result) {
			hideLoadingDialog();
			OrderTimeDO orderTime = (OrderTimeDO)result.result;
			// pay_overtime_limit must be an integer string. For example, "900" gives 900 seconds
			// and a 900000 ms countdown.
			countdownSeconds = Integer.valueOf(orderTime.getPay_overtime_limit());
			initCountDown();
		}

		@Override
		public void onFailure(int code, String msg) {
			hideLoadingDialog();
			// A failed request is treated as an expired order, so the page still initialises.
			countdownSeconds = 0;
			initCountDown();
		}
	}
	//获取订单应付金额
	private String getTotalPrice(){
		Bundle priceBundle = this.getIntent().getExtras();
		return priceBundle.getString(OrderConfirmationActivity.TOTAL_PRICE_KEY);
	}
	
    @Override
    protected void onStop() {
    	super.onStop();
    	hideLoadingDialog();
    	// 停止微信支付工具
    	WxPayManager.getInstance().stop();
    }

    CountDownTextView countDownView;
	private void initCountDown() {
     	setupHeader();
		countDownView = (CountDownTextView) findViewById(R.id.pay_choice_type_countdown);
		// The countdown control takes milliseconds, hence the factor of 1000.
		countDownView.setCountDownTimer(countdownSeconds*1000);
		countDownView.setTextViewType(null, null, null);
		countDownView.start();
		// With zero seconds the countdown still starts, but the label is replaced by the expired
		// text.
		if(countdownSeconds==0){
			countDownView.setText("订单已失效");
		}
		countDownView.setCountDownListener(new OrderExpireListener(this));

		((RelativeLayout) findViewById(R.id.pay_choice_type_alipay_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.pay_choice_type_wechat_layout)).setOnClickListener(this);
		((TextView) findViewById(R.id.pay_choice_type_total_price)).setText("￥" + getTotalPrice() + "元");
	}

	/**
	 * 初始化head条
	 */
	private void setupHeader() {
		setHeaderTitle(this.getResources().getString(R.string.pay_choice));
		setLeftImage(R.drawable.ic_back);
	}
	
	@Override
	public int getPanelID() {
		return 21;
	}

	@Override
	public void onClick(View v) {
		// Only the stored countdownSeconds is checked here, not the live countdown.
		if(countdownSeconds == 0)
		{
			ToastUtil.showText("订单已超时");
		}
		else
		{
			Bundle priceBundle = this.getIntent().getExtras();
			String returnPrice = priceBundle.getString(OrderConfirmationActivity.TOTAL_PRICE_KEY);
			String returnOrderId = priceBundle.getString(OrderConfirmationActivity.ORDER_ID_KEY);
			String productName = priceBundle.getString(OrderConfirmationActivity.PRODUCT_NAME_KEY);
			String returnOrderNo = priceBundle.getString(OrderConfirmationActivity.ORDER_CODE_KEY);
			
			switch (v.getId()) {
			case R.id.pay_choice_type_alipay_layout:
				AlipayManager.getInstance().pay(this, null, returnPrice, returnOrderNo, returnOrderId,productName);
				break;
			case R.id.pay_choice_type_wechat_layout:
				// WeChat Pay is started only when WeChat is installed; otherwise a toast asks the
				// user to install it.
				if(WeChatUtil.isWeChatInstalled(this))
				{
					WxPayManager.getInstance().pay(returnPrice,returnOrderNo, returnOrderId, productName);
				}
				else
				{
					ToastUtil.showText("请安装微信");
				}
				break;
			default:
				break;
			}
		}

	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 倒计时控件只在获取超时时间后才初始化
		if (countDownView != null) {
			countDownView.cancel();
		}
		WxPayManager.getInstance().unregister();
	}
}
