/*
 * Carries the settlement amounts for an order confirmation. OrderConfirmParser binds it from the
 * "total" object of the reply. Every amount, including prices, coupon deduction, freight and the
 * freight description, is kept as a string. Each one is reachable both as a public field and
 * through a plain getter and setter pair. Implementing Serializable lets an instance be put into
 * an intent or bundle.
 */
package com.brasabex.hgcang.order.data;

import java.io.Serializable;

/**
 * Description : 结算金额统计 .
 */
public class OrderConfirmDO implements Serializable {

    /**
     * Like every amount in this class it is text, so callers must parse it before doing any
     * arithmetic.
     */
    public String goods_rate_price;

    public String getGoods_rate_price() {
        return goods_rate_price;
    }

    public void setGoods_rate_price(String goods_rate_price) {
        this.goods_rate_price = goods_rate_price;
    }

    public String total_price; // 实付总折扣
    public String goods_price; // 商品总价格
    public String bonus_money; // 优惠券抵扣金额
    public String shipping_fee;//运费
    public String goods_tariff_derate_minimum;//有多少关税可以使用优惠
    public String shipping_mode;//运费说明

    public String getTotal_price() {
        return total_price;
    }


    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getBonus_money() {
        return bonus_money;
    }

    public void setBonus_money(String bonus_money) {
        this.bonus_money = bonus_money;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getGoods_tariff_derate_minimum() {
        return goods_tariff_derate_minimum;
    }

    public void setGoods_tariff_derate_minimum(String goods_tariff_derate_minimum) {
        this.goods_tariff_derate_minimum = goods_tariff_derate_minimum;
    }

    public String getShipping_mode() {
        return shipping_mode;
    }

    public void setShipping_mode(String shipping_mode) {
        this.shipping_mode = shipping_mode;
    }
}
