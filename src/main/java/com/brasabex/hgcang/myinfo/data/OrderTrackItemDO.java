/*
 * One step in an order's tracking history: a description of what happened and the time it was
 * recorded. Both are plain strings, and their getters return "" instead of null.
 */
package com.brasabex.hgcang.myinfo.data;

/**
 * 订单物流追踪信息item
 */
public class OrderTrackItemDO {

    private String process_info;    //物流当前情况描述(string)
    private String upload_time;     //情况跟踪节点更新时间(string)

    public String getProcess_info() {
        return process_info == null ? "" : process_info;
    }

    public String getUpload_time() {
        return upload_time == null ? "" : upload_time;
    }

    public void setProcess_info(String process_info) {
        this.process_info = process_info;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }
}
