/*
 * Order detail as server strings: ids, type and status, creation time, payment time left,
 * consignee and address parts, invoice, warehouse, payment and shipping, amounts, and the goods
 * list. Every string getter turns null into "", so a missing field and an empty one look the same
 * to callers. Setters store values unchanged.
 */
package com.brasabex.hgcang.myinfo.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailDO {
    private String order_id;
    private String order_sn;
    private String type;
    private String status;
    private String add_time;
    private String pay_overtime_remain;
    private String consignee;
    private String tel;
    /**
     * The address comes in four parts (province, city, district and street), and nothing here
     * joins them.
     */
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    private String invoice_no;
    private String warehouse_name;
    private String pay_name;
    /**
     * Money values stay as strings; this class does no arithmetic or formatting on them and does
     * not check order_amount against the other amounts.
     */
    private String goods_amount;
    private String shipping_fee;
    private String shipping_mode;
    private String goods_rate_price;
    private String goods_tariff_derate_minimum;
    private String bonus;
    private String order_amount;
    private List<OrderDetailGoodItemDO> goodslist;

    /**
     * Public no-argument constructor, so the object can be created empty and filled through the
     * setters.
     */
    public OrderDetailDO() {
    }

    /**
     * A null id reads as "", so a check for a missing id must test for an empty string rather than
     * null.
     */
    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    /**
     * A missing status reads as "", so comparisons against a status code are false instead of
     * throwing.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Callers that parse this remaining time as a number must handle "", which Integer.parseInt
     * rejects.
     */
    public String getPay_overtime_remain() {
        return pay_overtime_remain == null ? "" : pay_overtime_remain;
    }

    public void setPay_overtime_remain(String pay_overtime_remain) {
        this.pay_overtime_remain = pay_overtime_remain;
    }

    public String getConsignee() {
        return consignee == null ? "" : consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince_name() {
        return province_name == null ? "" : province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name == null ? "" : city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name == null ? "" : district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInvoice_no() {
        return invoice_no == null ? "" : invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getWarehouse_name() {
        return warehouse_name == null ? "" : warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getPay_name() {
        return pay_name == null ? "" : pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getGoods_amount() {
        return goods_amount == null ? "" : goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getShipping_fee() {
        return shipping_fee == null ? "" : shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getShipping_mode() {
        return shipping_mode == null ? "" : shipping_mode;
    }

    public void setShipping_mode(String shipping_mode) {
        this.shipping_mode = shipping_mode;
    }

    public String getGoods_rate_price() {
        return goods_rate_price == null ? "" : goods_rate_price;
    }

    public void setGoods_rate_price(String goods_rate_price) {
        this.goods_rate_price = goods_rate_price;
    }

    public String getGoods_tariff_derate_minimum() {
        return goods_tariff_derate_minimum == null ? "" : goods_tariff_derate_minimum;
    }

    public void setGoods_tariff_derate_minimum(String goods_tariff_derate_minimum) {
        this.goods_tariff_derate_minimum = goods_tariff_derate_minimum;
    }

    public String getBonus() {
        return bonus == null ? "" : bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getOrder_amount() {
        return order_amount == null ? "" : order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    /**
     * With no list set, each call returns a new empty list that is not stored, so items added to
     * it are not kept and two calls give different objects.
     */
    public List<OrderDetailGoodItemDO> getGoodslist() {
        return goodslist == null ? new ArrayList<OrderDetailGoodItemDO>() : goodslist;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show through
     * getGoodslist.
     */
    public void setGoodslist(List<OrderDetailGoodItemDO> goodslist) {
        this.goodslist = goodslist;
    }
}
