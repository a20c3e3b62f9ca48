/*
 * Lists the server endpoints the app calls. Each entry pairs a query path with the parser and
 * model class used to read its answer. The constructors chain from fewest to most arguments: a
 * path alone gets DefaultResultParser and no model, a path and model get DefaultResultParser, and
 * any form without a priority gets 5. The last constructor prefixes HaiApplication.apiBaseHost
 * once, when the enum class initializes, so that host must already hold its value at the first use
 * of any entry; later changes to it do not reach apiUrl.
 */
package com.brasabex.hgcang.common.network;

import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.category.data.CategoryResultDO;
import com.brasabex.hgcang.common.network.contract.ResponseParser;
import com.brasabex.hgcang.gooddetail.data.GoodDetailBuyNowItem;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;
import com.brasabex.hgcang.home.data.HomeBannerItemDO;
import com.brasabex.hgcang.home.data.HomeCateGoodListItem;
import com.brasabex.hgcang.home.data.HomeRecommendDO;
import com.brasabex.hgcang.home.parser.HomeCateParser;
import com.brasabex.hgcang.loginregister.data.UserDO;
import com.brasabex.hgcang.myinfo.data.MyAccountInfoDO;
import com.brasabex.hgcang.myinfo.data.MyCouponItemDO;
import com.brasabex.hgcang.myinfo.data.MyOrderItemDO;
import com.brasabex.hgcang.myinfo.data.OrderDetailDO;
import com.brasabex.hgcang.myinfo.data.OrderTrackDO;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressAreaItem;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.order.OrderConfirmParser;
import com.brasabex.hgcang.myinfo.data.MyCouponItemDO;
import com.brasabex.hgcang.order.data.OrderConfirmDO;
import com.brasabex.hgcang.order.data.OrderCreateDO;
import com.brasabex.hgcang.order.data.OrderTimeDO;
import com.brasabex.hgcang.search.SearchListParser;
import com.brasabex.hgcang.search.data.SearchGoodItemDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;

public enum HaiRequestApiInfo {

    /**
     * 首页轮播广告
     */
    HOME_BANNER(
            "/?fenlicore_c=Index&fenlicore_a=getFlashContent&m=Hwapp",
            new ListResultParser(),
            HomeBannerItemDO.class
    ),

    /**
     * 首页推荐专区
     */
    HOME_RECOMMEND(
            "/?fenlicore_c=Index&fenlicore_a=recommend&m=Hwapp",
            HomeRecommendDO.class
    ),
    /**
     * 首页各分类下的推荐商品
     */
    HOME_CATEGORY_GOOD_LIST(
            "/?fenlicore_c=Index&fenlicore_a=globalSelect&m=Hwapp",
            new HomeCateParser(),
            HomeCateGoodListItem.class
    ),

    /**
     * 海淘的分类列表的请求链接
     */
    CATEGORY(
            "/?fenlicore_c=Category&fenlicore_a=index&m=Hwapp",
            CategoryResultDO.class
    ),

    /**
     * 商品列表界面
     */
    SEARCH_GOODS(
            "/?fenlicore_c=Goods&fenlicore_a=search&m=Hwapp",
            new SearchListParser(),
            SearchGoodItemDO.class
    ),

    /**
     * SEARCH_CAT, SEARCH_COUNTRY and SEARCH_HOT use the same parser and item model as
     * SEARCH_GOODS, so their answers share one list shape and only the path differs.
     */
    SEARCH_CAT(
            "/?fenlicore_c=Category&fenlicore_a=goods&m=Hwapp",
            new SearchListParser(),
            SearchGoodItemDO.class
    ),

    SEARCH_COUNTRY(
            "/?fenlicore_c=Category&fenlicore_a=country&m=Hwapp",
            new SearchListParser(),
            SearchGoodItemDO.class
    ),
    SEARCH_HOT(
            "/?fenlicore_c=Goods&fenlicore_a=hotword&m=Hwapp",
            new SearchListParser(),
            SearchGoodItemDO.class
    ),

    /**
     * Path-only entries use DefaultResultParser with a null model. A code-200 answer without a
     * result field parses to null, which ApiRequest.deliver reports as onEmpty, while an error
     * code still reaches onFailure.
     */
    GET_VERIFICATION_CODE(
            "/?fenlicore_c=User&fenlicore_a=getVerifyCode&m=Hwapp"
    ),

    REGISTER(
            "/?fenlicore_c=User&fenlicore_a=register&m=Hwapp"
    ),

    /**
     * LOGIN and FAST_LOGIN both read their result as UserDO.
     */
    LOGIN(
            "/?fenlicore_c=User&fenlicore_a=login&m=Hwapp",
            UserDO.class
    ),

    /**
     * ListResultParser entries read result.item_list as a list of the model class and copy page
     * and pagesize as strings.
     */
    MY_ORDER(
            "/?fenlicore_c=Order&fenlicore_a=orderList&m=Hwapp",
            new ListResultParser(),
            MyOrderItemDO.class
    ),

    ORDER_DETAIL(
            "/?fenlicore_c=Order&fenlicore_a=orderDetail&m=Hwapp",
            OrderDetailDO.class
    ),

    MY_COUPON(
            "/?fenlicore_c=Bonus&fenlicore_a=myBonus&m=Hwapp",
            new ListResultParser(),
            MyCouponItemDO.class
    ),

    /**
     * Shares MyCouponItemDO and the list parser with MY_COUPON; only the path differs.
     */
    COUPON_CHOICE("/?fenlicore_c=checkout&fenlicore_a=bonus&m=Hwapp",
            new ListResultParser(),MyCouponItemDO.class
            ),

    GOOD_DETAIL(
            "/?fenlicore_c=Goods&fenlicore_a=detail&m=Hwapp",
            GoodDetailDO.class
    ),

    ORDER_DELETE(
            "/?fenlicore_c=Order&fenlicore_a=delOrder&m=Hwapp"
    ),

    ORDER_CANCEL(
            "/?fenlicore_c=Order&fenlicore_a=cancelOrder&m=Hwapp"
    ),

    ORDER_CONFIRM(
            "/?fenlicore_c=Checkout&fenlicore_a=order&m=Hwapp",
            new OrderConfirmParser(),
            OrderConfirmDO.class
    ),
    /**
     * Naming DefaultResultParser here gives the same parser the two-argument constructor would
     * pick.
     */
    ORDER_TIME(
            "/?fenlicore_c=Pay&fenlicore_a=overtime&m=Hwapp",
            new DefaultResultParser(),
            OrderTimeDO.class
    ),

    ORDER_CREATE(
            "/?fenlicore_c=Order&fenlicore_a=createOrder&m=Hwapp",
            new DefaultResultParser(),
            OrderCreateDO.class
    ),

    SHOPPING_CAR_LIST(
            "/?fenlicore_c=Cart&fenlicore_a=showList&m=Hwapp",
            new ListResultParser(),
            ShoppingCarListItemDO.class
    ),

    /**
     * The answer's result is read as a single GoodDetailBuyNowItem.
     */
    ADD_TO_SHOPPING_CAR(
            "/?fenlicore_c=Cart&fenlicore_a=addToCart&m=Hwapp",
            GoodDetailBuyNowItem.class
    ),

    /**
     * These three cart actions read result as one ShoppingCarListItemDO through
     * DefaultResultParser, unlike SHOPPING_CAR_LIST, which reads a list of them.
     */
    CHECK_SHOPPING_CAR_GOOD(
            "/?fenlicore_c=Cart&fenlicore_a=actSelectGoods&m=Hwapp",
            ShoppingCarListItemDO.class
    ),

    DELETE_SHOPPING_CAR_GOOD(
            "/?fenlicore_c=Cart&fenlicore_a=actDelete&m=Hwapp",
            ShoppingCarListItemDO.class
    ),

    EDIT_SHOPPING_CAR_GOOD_COUNT(
            "/?fenlicore_c=Cart&fenlicore_a=actChange&m=Hwapp",
            ShoppingCarListItemDO.class
    ),

    MY_ADDRESS_LIST(
            "/?fenlicore_c=Address&fenlicore_a=showList&m=Hwapp",
            new ListResultParser(),
            ShippingAddressItem.class
    ),

    MY_ACCOUNT_INFO(
            "/?fenlicore_c=User&fenlicore_a=userInfo&m=Hwapp",
            MyAccountInfoDO.class
    ),

    MY_ACCOUNT_SET_SEX(
            "/?fenlicore_c=User&fenlicore_a=setsex&m=Hwapp"
    ),

    MY_ACCOUNT_SET_NICKNAME(
            "/?fenlicore_c=User&fenlicore_a=setnickname&m=Hwapp"
    ),

    ADDRESS_AREA_LIST(
            "/?fenlicore_c=Transport&fenlicore_a=child&m=Hwapp",
            new ListResultParser(),
            ShippingAddressAreaItem.class
    ),

    ADDRESS_EDIT(
            "/?fenlicore_c=Address&fenlicore_a=actEdit&m=Hwapp"
    ),
    /**
     * Unlike the other address edits, this one reads result as a ShippingAddressItem.
     */
    ADDRESS_ADD(
            "/?fenlicore_c=Address&fenlicore_a=actAdd&m=Hwapp",
            ShippingAddressItem.class
    ),
    ADDRESS_DEL(
            "/?fenlicore_c=Address&fenlicore_a=actDelete&m=Hwapp"
    ),
    ADDRESS_SET_DEFAULT(
            "/?fenlicore_c=Address&fenlicore_a=setDefault&m=Hwapp"
    ),

    //确认收货
    ORDER_CONFIRM_RECEIPT("/?fenlicore_c=order&fenlicore_a=confirmOrder&m=Hwapp"),
    //订单跟踪
    ORDER_TRACK(
            "/?fenlicore_c=order&fenlicore_a=trackOrder&m=Hwapp",
            OrderTrackDO.class
    ),
    FEEDBACK(
            "/?fenlicore_c=help&fenlicore_a=feedback&m=Hwapp"
    ),
    //快速登录
    FAST_LOGIN(
            "/?fenlicore_c=User&fenlicore_a=loginDirect&m=Hwapp",
            UserDO.class
    ),
    //忘记密码
    FORGOT_PWD(
            "/?fenlicore_c=User&fenlicore_a=findPwd&m=Hwapp"
    ),
    //修改密码
    MY_ACCOUNT_CHANGE_PASSWORD(
            "/?fenlicore_c=User&fenlicore_a=modPwd&m=Hwapp"
    );

    /**
     * Full url, host plus path; ApiRequest.setApiInfo copies it into the request.
     */
    public String apiUrl;
    /**
     * Every entry here goes through the three-argument constructor, so each holds 5.
     */
    public int priority;
    /**
     * ApiRequest.parseResponse calls parse with the answer object and dataModel.
     */
    public ResponseParser parser;
    /**
     * Null for path-only entries.
     */
    public Class dataModel;

    HaiRequestApiInfo(String apiUrl) {
        this(apiUrl, null);
    }

    /**
     * Chooses DefaultResultParser, which reads the result field as one object of dataModel.
     */
    HaiRequestApiInfo(String apiUrl, Class dataModel) {
        this(apiUrl, new DefaultResultParser(), dataModel);
    }

    HaiRequestApiInfo(String apiUrl, ResponseParser parser, Class dataModel) {
        this(apiUrl, 5, parser, dataModel);
    }

    /**
     * Every constructor ends here. RequestSubmitter hands priority to the executor.
     */
    HaiRequestApiInfo(String apiUrl, int priority, ResponseParser parser, Class dataModel) {
        // Plain string concatenation: a null apiBaseHost would yield the text "null" before the
        // path.
        this.apiUrl = HaiApplication.apiBaseHost + apiUrl;
        this.priority = priority;
        this.parser = parser;
        this.dataModel = dataModel;
    }

}
