package com.brasabex.hgcang.gooddetail.data;

/**
 * One image of the goods gallery.
 */
public class GoodDetailImgBannerItemDO {
    /**
     * The image address as sent. It is not defaulted, so it can be null.
     */
    public String img_url;
}
