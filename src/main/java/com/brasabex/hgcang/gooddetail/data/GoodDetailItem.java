/*
 * Holds one product of a goods-detail response as server strings: gallery images, prices, stock,
 * sale flag and page urls. isGoodValid counts anything but exactly "0" in is_on_sale, including
 * null, as on sale, and also needs stock above 0. For example, goods_number "3" is valid and "0"
 * is not.
 */
package com.brasabex.hgcang.gooddetail.data;

import com.brasabex.hgcang.util.StringParser;

import java.util.List;

/**
 * The goods of a GOOD_DETAIL result, kept as the server's strings.
 */
public class GoodDetailItem {

    public String goods_id;
    public String goods_name;
    public String goods_thumb;
    public List<GoodDetailImgBannerItemDO> goodsgallery;
    public String country_logo;
    public String warehouse_name;
    public String market_price;
    public String shop_price;
    /** stock */
    public String goods_number;
    public String ty_specifications;
    /** "1": buy now only */
    public String only_one_step_buy;
    public String format_rate;
    public String goods_desc_url;
    public String goods_param_url;
    public String bonded_faq_url;
    /** "0": off sale */
    public String is_on_sale;

    /**
     * 商品是否有效：在售且有库存
     */
    public boolean isGoodValid() {
        return !"0".equals(is_on_sale) && StringParser.parseIntOrDefault(goods_number, 0) > 0;
    }
}
