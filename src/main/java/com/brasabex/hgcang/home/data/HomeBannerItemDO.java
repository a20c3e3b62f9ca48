package com.brasabex.hgcang.home.data;

/**
 * 首页轮播图数据模型: 有商品ID时打开商品详情, 否则打开ad_link网页
 */
public class HomeBannerItemDO {

    /**
     * These are public fields with no null defaults, so check each one before use.
     */
    public String ad_code;   //图片地址
    public String goodsid;   //商品ID
    public String ad_link;   //网页链接
    public String ad_name;   //网页标题
}
