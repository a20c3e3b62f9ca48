/*
 * Shared constants and small helpers: intent extra keys and request codes passed between the
 * coupon, pay, goods detail, order confirm, search and webview screens, plus a percent
 * calculation, a log writer that appends to external storage and a chmod runner. DEFAULT_PRICE_STR
 * is the only field that reads resources, and it does so when the class first loads.
 * HaiApplication.sApplication must therefore be set before any use of AppUtils, or class
 * initialization fails.
 */
package com.brasabex.hgcang.config;

import android.os.Environment;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.log.Logger;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 各种工具方法的集合
 */

public class AppUtils {


	public static final String clientType = "androidClient";

	public static final String apiHostName = "app.api";

	public static final String appSecret = "YOUR_APP_SECRET";

	/*-----------------------------跳转到选择优惠券activity-----------------------*/
	/** 跳转到选择优惠券activity,需要返回结果时的request code */
	public static final int CHOICE_COUPON_REQUEST_CODE = 10001;
	/** 跳转到选择优惠券activity,withExtra的key字段 */
	public static final String CHOICE_COUPON_KEY = "choice_coupon";
	/** 选择的优惠券的id,对应的key */
	public static final String CHOICE_COUPON_ID_KEY = "choice_coupon_id";


	/*-----------------------------跳转到PayActivity-----------------------*/
	/** 跳转到Pay Activity,需要返回结果时的request Code */
	public static final int PAY_REQUEST_CODE = 10002;
	/** 支付页的实际付款金额 */
	public static final String TOTAL_PRICE_KEY = "total_price";
	/** 支付宝实际付款金额 */
	public static final String ALIPAY_TOTAL_PRICE_KEY = "alipay_pay_total_price";
	/** 支付成功之后的页面title */
	public static final String PAY_TITLE_KEY = "pay_title";
	/** 支付是否成功 */
	public static final String PAY_SUCCEED_KEY = "is_pay_succeed";
	/** 支付方式 */
	public static final String PAY_TYPE_KEY = "pay_type";
	/** 订单 id */
	public static final String PAY_ORDER_ID_KEY = "pay_order_id";
	/** 订单号码 */
	public static final String PAY_ORDER_NUM_KEY = "pay_order_num";

	/*-----------------------------商品详情页面-----------------------*/
	/**
	 * 由GoodDetailActivity切换到购物车的flag
	 */
	public static final String GOOD_DETAIL_TO_CART_FLAG_KEY = "good_detail_switch_to_shopping_car_flag";
	/**
	 * 由购物车切换到GoodDetailActivity页面的flag
	 */
	public static final String CART_TO_GOOD_DETAIL_FLAG_KEY = "shopping_car_to_good_detail_flag";

	/** 商品详情页面的goods id */
	public static final String DETAIL_GOODS_ID_KEY = "detail_goods_id";

	/*-----------------------------订单确认页面-----------------------*/
	/** order confirm body中的rec_id */
	public static final String ORDER_CONFIRM_REC_ID_KEY = "order_confirm_rec_id";

	/*-----------------------------搜索列表页面-----------------------*/
	public static final String SEARCH_KEYWORD_KEY = "keyword";
	public static final String SEARCH_LIST_CAT_ID_KEY = "search_list_cat_id";
	public static final String SEARCH_LIST_COUNTRY_ID_KEY = "search_list_country_id";

	/*-----------------------------webview相关-----------------------*/
	public static final String WEBVIEW_LOAD_URL_KEY = "webview_load_url";
	public static final String WEBVIEW_TITLE_KEY = "webview_title";

	/*-----------------------------其他相关-----------------------*/

	/** url后面添加的source=android标识 */
	public static final String SOURCE_ANDROID_PARAM = "&source=android";

	/** 各种列表中的商品默认没有价格时显示的文字 */
	public static final String DEFAULT_PRICE_STR
            = HaiApplication.sApplication.getResources()
                    .getString(R.string.shopping_car_good_list_default_price_str);

	/**
	 * 计算百分比,直接截取整数部分，不作四舍五入
	 */
	public static int calcPercent(float a, float b) {
		// Float division, then truncation toward zero with no rounding: calcPercent(2, 3) computes
		// 66.66… and returns 66. With b = 0 the float result is infinite or NaN, which the int
		// cast turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
		return (int) (a/b*100);
	}

	/**
	 * 输出日志，并追加写入到sd卡根目录下以tagname命名的文件中
	 */
	public static void writeLog(String string,String tagname,int priority){
		FileWriter writer = null;
		try {

			// The message reaches the logger before the empty check, so a null or empty string is
			// still passed to Logger but is never written to the file.
			Logger.verbose(tagname, string);
			if (string == null || string.length()<1) return;

			// The true flag opens the file in append mode and creates the file named by tagname at
			// the external storage root if needed. No line break is added, so successive calls run
			// together. Any failure here is swallowed by the catch below.
			writer = new FileWriter(Environment.getExternalStorageDirectory().getPath()+"/"+tagname,true);
			if (writer == null) return;
			writer.write(string);
		} catch (Exception e) {
			// 写入失败时忽略
		}finally{
			// Closing in finally releases the file handle whether the write succeeded or threw.
			try {
				if (writer !=null){
					writer.close();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 修改文件权限
	 */
	public static void chmodFile(String args,String file){
		try {
			// Builds one command line such as "chmod 644 /path/file", which Runtime.exec splits on
			// whitespace into arguments.
			StringBuilder builder = new StringBuilder();
			builder.append("chmod ");
			builder.append(args);
			builder.append(" ");
			builder.append(file);
			// exec starts the process and returns at once; the method neither waits for the
			// command nor reads its exit status. Only a failure to start the process reaches the
			// catch.
			Runtime.getRuntime().exec(builder.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
