/*
 * Holds the shopping cart's summary figures (goods price, saving, total price, sumnum, tariff and
 * a tariff-display flag) as strings. Fields are public, so callers may read them directly or
 * through the getters and setters.
 */
package com.brasabex.hgcang.shoppingcar.data;

public class ShoppingCarGoodTotalDO {

    /**
     * Every value is kept as text exactly as set; nothing here parses, formats or checks it.
     */
    public String goods_price;
    public String saving;
    public String total_price;
    public String sumnum;
    public String tariff;
    public String hide_tariff;  //是否显示关税

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getSaving() {
        return saving;
    }

    public void setSaving(String saving) {
        this.saving = saving;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getSumnum() {
        return sumnum;
    }

    public void setSumnum(String sumnum) {
        this.sumnum = sumnum;
    }

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public String getHide_tariff() {
        return hide_tariff;
    }

    public void setHide_tariff(String hide_tariff) {
        this.hide_tariff = hide_tariff;
    }
}
