/*
 * Holds a parsed order-confirmation reply as public fields filled by OrderConfirmParser: address,
 * warehouse name, settlement totals, paging strings, coupon total and an untyped goods list.
 */
package com.brasabex.hgcang.order;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.order.data.OrderConfirmDO;

import java.util.List;

public class OrderConfirmResponse extends ApiResponse {

    // 收货地址
    public ShippingAddressItem address;

    public String warehouseName;

    public OrderConfirmDO orderConfirm;
    public String page;
    public String pageSize;
    public String bonusTotal;
    // 商品列表
    public List goodsList;

}
