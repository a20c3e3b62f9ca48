/*
 * Holds logistics tracking for one order: carrier name, waybill number, current status code and
 * description, and the tracking steps as OrderTrackItemDO entries. String getters return "" for
 * null, while getTrack_list returns the list as stored.
 */
package com.brasabex.hgcang.myinfo.data;

import java.util.List;

/**
 * 订单物流跟踪信息
 */
public class OrderTrackDO {
    //订单当前状态为已完成
    public final static String ORDER_FINISHED = "522";

    /**
     * Holds the same kind of code as ORDER_FINISHED. Because getStatus() never returns null,
     * getStatus().equals(ORDER_FINISHED) cannot throw.
     */
    private String status_desc;  //物流当前状态(string)
    private String status;       //物流当前状态code(string)
    private String invoice_no;   //物流单号(string)
    private String shipping_name;//所属快递公司(string)
    private List<OrderTrackItemDO> track_list; //运单信息

    public void setStatus_desc(String status_desc) {this.status_desc = status_desc;}

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setTrack_list(List<OrderTrackItemDO> track_list) {
        this.track_list = track_list;
    }

    public String getInvoice_no() { return invoice_no == null ? "" : invoice_no; }

    public String getShipping_name() {
        return shipping_name == null ? "" : shipping_name;
    }

    /**
     * Returns the stored list itself, which is null if none was set, so callers check it before
     * looping.
     */
    public List<OrderTrackItemDO> getTrack_list() {
        return track_list;
    }

    public String getStatus_desc() {
        return status_desc == null ? "" : status_desc;
    }
}
