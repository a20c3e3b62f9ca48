/*
 * Data holder for a single rec_id string, exposed both as a public field and through accessors.
 */
package com.brasabex.hgcang.gooddetail.data;

public class GoodDetailBuyNowItem {
    public String rec_id;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }
}
