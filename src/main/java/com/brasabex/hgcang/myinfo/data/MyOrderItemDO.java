/*
 * Describes one order in the order list and is filled from JSON by fastjson. The @JSONField names
 * bind the server keys warehouse_name, status, order_amount, shipping_fee and goodslist to
 * differently named fields, while unannotated fields match by their own names. Most String getters
 * turn null into "", so display code can use them directly. The exceptions are getOrderTex and
 * getOrderGoods, which return the raw field and can yield null.
 */
package com.brasabex.hgcang.myinfo.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyOrderItemDO {
    private String order_sn;
    private String type;
    public String order_id;
    /**
     * These annotated fields are public yet also have getters and setters; the annotation on the
     * field is what fixes the JSON key.
     */
    @JSONField(name = "warehouse_name")
    public String orderWareHouseName;//仓库名称
    @JSONField(name = "status")
    public String orderState;//订单状态
    public String orderTex;
    public String orderSize;//订单尺码
    @JSONField(name = "order_amount")
    public String orderTotalPrice;//订单总价
    @JSONField(name = "shipping_fee")
    public String orderfreightCharge;//运费
    @JSONField(name = "goodslist")
    public List<MyOrderGoodItemDO> orderGoods;//订单商品列表

    public MyOrderItemDO() {
    }

    /**
     * order_sn, type, order_id and orderTex are not parameters and stay null; all of their getters
     * except getOrderTex then return "".
     */
    public MyOrderItemDO(String orderWareHouseName, String orderState, String orderSize, String orderTotalPrice, String orderfreightCharge, List<MyOrderGoodItemDO> orderGoods) {
        this.orderWareHouseName = orderWareHouseName;
        this.orderState = orderState;
        this.orderSize = orderSize;
        this.orderTotalPrice = orderTotalPrice;
        this.orderfreightCharge = orderfreightCharge;
        this.orderGoods = orderGoods;
    }

    public String getOrder_sn() {
        return order_sn == null ? "" : order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrderWareHouseName() {
        return orderWareHouseName == null ? "" : orderWareHouseName;
    }

    public void setOrderWareHouseName(String orderWareHouseName) {
        this.orderWareHouseName = orderWareHouseName;
    }

    public String getOrderState() {
        return orderState == null ? "" : orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }


    public String getOrderSize() {
        return orderSize == null ? "" : orderSize;
    }

    public void setOrderSize(String orderSize) {
        this.orderSize = orderSize;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice == null ? "" : orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getOrderfreightCharge() {
        return orderfreightCharge == null ? "" : orderfreightCharge;
    }

    public void setOrderfreightCharge(String orderfreightCharge) {
        this.orderfreightCharge = orderfreightCharge;
    }

    /**
     * Returns the stored reference itself, which is null when goodslist was absent, so callers
     * must check it before iterating. Changes made to the returned list show up in this order.
     */
    public List<MyOrderGoodItemDO> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<MyOrderGoodItemDO> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * Unlike the other String getters, this one does not map null to "".
     */
    public String getOrderTex() {
        return orderTex;
    }

    public void setOrderTex(String orderTex) {
        this.orderTex = orderTex;
    }
}
