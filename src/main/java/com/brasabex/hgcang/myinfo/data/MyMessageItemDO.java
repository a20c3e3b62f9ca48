/*
 * Plain holder for one message row (title, brief text, receive time) with public fields;
 * isSelected holds that row's check state during list multi-select.
 */
package com.brasabex.hgcang.myinfo.data;

public class MyMessageItemDO {
    public String strTitle;//消息标题
    public String strBrief;//消息内容简介
    public String strTime;//消息收到时间
    public boolean isSelected;//ListView多选状态管理
    public MyMessageItemDO() {
    }

    public MyMessageItemDO(String strTitle, String strBrief, String strTime) {
        this.strTitle = strTitle;
        this.strBrief = strBrief;
        this.strTime = strTime;
    }
}
