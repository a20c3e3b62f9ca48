/*
 * Data holder for goods configuration with one string field, goods_tariff_derate_minimum, exposed
 * directly and through a plain getter and setter.
 */
package com.brasabex.hgcang.gooddetail.data;

public class GoodDetailConfig {

    public String goods_tariff_derate_minimum;

    public String getGoods_tariff_derate_minimum() {
        return goods_tariff_derate_minimum;
    }

    public void setGoods_tariff_derate_minimum(String goods_tariff_derate_minimum) {
        this.goods_tariff_derate_minimum = goods_tariff_derate_minimum;
    }
}
