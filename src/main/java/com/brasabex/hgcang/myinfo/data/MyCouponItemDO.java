/*
 * Holds one coupon record for the coupon list, with every value, including amounts and dates,
 * stored as a String. Setters store whatever they receive, and each getter turns a null field into
 * an empty string. Callers can therefore put any getter's result straight into text, or call
 * methods on it, without a null check.
 */
package com.brasabex.hgcang.myinfo.data;

/**
 * 我的海券List数据item
 */
public class MyCouponItemDO {
    private String bonus_id;            //海券ID
    private String bonus_sn;            //海券编号
    private String user_id;             //用户ID
    private String used_time;           //使用时间
    private String order_id;            //订单ID
    private String type_name;           //应用类型名
    /**
     * Kept as text, not a number, so any arithmetic or comparison against min_goods_amount needs
     * the caller to parse both first.
     */
    private String type_money;          //海券金额
    private String use_start_date;      //开始使用时间
    private String use_end_date;        //结束使用时间
    private String min_goods_amount;    //最低商品金额

    /**
     * No validation or trimming is done here: null, blank or malformed values are stored as given
     * and are only smoothed over by the getters below.
     */
    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public void setBonus_sn(String bonus_sn) {
        this.bonus_sn = bonus_sn;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }


    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    /**
     * Example: after setBonus_id(null), or with no setter call at all, getBonus_id() returns ""
     * rather than null.
     */
    public String getBonus_id() {
        return bonus_id == null ? "" : bonus_id;
    }

    public String getBonus_sn() {
        return bonus_sn == null ? "" : bonus_sn;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getUsed_time() {
        return used_time == null ? "" : used_time;
    }

    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public String getType_name() {
        return type_name == null ? "" : type_name;
    }

    public String getType_money() {
        return type_money == null ? "" : type_money;
    }

    public String getUse_start_date() {
        return use_start_date == null ? "" : use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date == null ? "" : use_end_date;
    }

    public String getMin_goods_amount() {
        return min_goods_amount == null ? "" : min_goods_amount;
    }
}
