package com.brasabex.hgcang.home.data;

/**
 * 首页推荐专区(精彩活动, 热卖)的一项, 字段与轮播图相同
 */
public class HomeRecommendItem extends HomeBannerItemDO {
}
