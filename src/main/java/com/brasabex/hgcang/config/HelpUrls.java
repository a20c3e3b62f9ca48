package com.brasabex.hgcang.config;

import com.brasabex.hgcang.activity.HaiApplication;

/**
 *帮助页面url
 */

public class HelpUrls {

	/** 用户服务协议 */
	public static final String PROTOCOL_URL
			 = HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&go=protocol";

	/** 隐私协议 */
	public static final String PRIVACY_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&f=app&go=privacy";

	/*---------------------------商品相关的url---------------------------*/
	/** lookProject页面 */
	public static final String PROJECT_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&f=app&go=lookProject";
	/** lookProject-1页面 */
	public static final String PROJECT_1_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&f=app&go=lookProject-1";
	/** lookProject-2页面 */
	public static final String PROJECT_2_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&f=app&go=lookProject-2";
	/** lookProject-3页面 */
	public static final String PROJECT_3_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&f=app&go=lookProject-3";
	/** lookProject-4页面 */
	public static final String PROJECT_4_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&f=app&go=lookProject-4";

	/** 优惠券说明页面 */
	public static final String COUPON_STATE_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=showPage&m=Hwshop&f=app&go=counpState";

	/** 承诺页面 */
	public static final String COMMITMENT_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=commitment&m=Hwshop";
	/** 关税计算页面 */
	public static final String TAX_FREE_URL
			= HaiApplication.h5BaseHost + "/?fenlicore_c=Help&fenlicore_a=taxFree&m=Hwshop";
}
