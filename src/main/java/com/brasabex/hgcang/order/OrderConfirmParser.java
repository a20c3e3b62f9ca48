/*
 * Turns an order-confirmation JSON reply into an OrderConfirmResponse. The whole reply is first
 * converted to the response type. The nested result object is then read field by field: address
 * and total are bound to their own types, and the paging strings and the coupon-list total are
 * copied. The cart list supplies the goods list and warehouse name. When a nested object is
 * missing, the fields that depend on it are not assigned.
 */
package com.brasabex.hgcang.order;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.contract.ResponseParser;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.order.data.OrderConfirmDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;
import com.brasabex.hgcang.util.JsonUtils;
import com.alibaba.fastjson.JSONObject;

/**
 * 订单确认数据解析
 * <b>result </b>
 * <br><b>address</b> 地址
 * <br><b>total</b> 结算总金额
 * <br><b>page </b>
 * <br><b>pagesize</b>
 * <br><b>cart_list</b>
 * <br><b>goods_list</b>
 *
 */
public class OrderConfirmParser implements ResponseParser {
    private static final String RESULT_KEY = "result";
    private static final String ADDRESS_KEY = "address";
    private static final String CART_LIST_KEY = "cart_list";
    private static final String GOODS_LIST_KEY = "goods_list";
    private static final String TOTAL_KEY = "total";
    public static final String WAREHOUSE_NAME_KEY = "warehouse_name";
    private static final String BONUS_LIST_KEY = "bonus_list";

    @Override
    public ApiResponse parse(JSONObject jsonObject, Class aClass) {
        // An absent or empty object yields null instead of a response, so callers must handle
        // null.
        if (jsonObject == null || jsonObject.size() == 0)
            return null;

        // The generic conversion runs first, and the result object's pieces are layered onto that
        // instance afterwards, so fields set below override anything it produced.
        OrderConfirmResponse response = JsonUtils
                .parseObject(jsonObject.toJSONString(), OrderConfirmResponse.class);
        JSONObject resultObj = jsonObject.getJSONObject(RESULT_KEY);
        if (resultObj != null) {
            response.address = JsonUtils.parseObject(resultObj.getString(ADDRESS_KEY),
                    ShippingAddressItem.class);
            response.orderConfirm = JsonUtils.parseObject(resultObj.getString(TOTAL_KEY),
                    OrderConfirmDO.class);
            response.page = resultObj.getString("page");
            JSONObject jobj_bonus = resultObj.getJSONObject(BONUS_LIST_KEY);
            if (jobj_bonus != null) {
                // The same "total" key means two things. Here, inside bonus_list, it is read as a
                // plain string. At the result level it is an object bound to OrderConfirmDO.
                response.bonusTotal = jobj_bonus.getString(TOTAL_KEY);
            }
            response.pageSize = resultObj.getString("pagesize");
            // Goods and warehouse name come only from inside cart_list. Without it, goodsList and
            // warehouseName are not assigned here.
            JSONObject jobjCartList = resultObj.getJSONObject(CART_LIST_KEY);
            if (jobjCartList != null) {
                response.goodsList = JsonUtils.parseList(jobjCartList.getString(GOODS_LIST_KEY),
                        ShoppingCarGoodDO.class);
                response.warehouseName = jobjCartList.getString(WAREHOUSE_NAME_KEY);
            }
        }


        return response;
    }
}
