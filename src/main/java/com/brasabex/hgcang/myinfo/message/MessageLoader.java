/*
 * Runs on the main thread after the delay set by MyMessageActivity. It builds a new messageList of
 * five fixed entries, the last with a longer title and brief, and hands them to the adapter. It
 * then refreshes the rows and hides the loading dialog shown in onCreate.
 */
package com.brasabex.hgcang.myinfo.message;

import com.brasabex.hgcang.myinfo.data.MyMessageItemDO;

import java.util.ArrayList;

class MessageLoader implements Runnable {
    final MyMessageActivity activity;
    MessageLoader(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Replaces the list outright, so each run starts from these entries alone.
        activity.messageList = new ArrayList<>();
        activity.messageList.add(new MyMessageItemDO("恭喜您获得一个30元代金优惠券","代金券金额30元,在线支付可抵扣","9-30 11:32"));
        activity.messageList.add(new MyMessageItemDO("恭喜您获得一个30元代金优惠券","代金券金额30元,在线支付可抵扣","9-30 11:32"));
        activity.messageList.add(new MyMessageItemDO("恭喜您获得一个30元代金优惠券","代金券金额30元,在线支付可抵扣","9-30 11:32"));
        activity.messageList.add(new MyMessageItemDO("恭喜您获得一个30元代金优惠券","代金券金额30元,在线支付可抵扣","9-30 11:32"));
        activity.messageList.add(new MyMessageItemDO("恭喜您获得一个30元代金优惠券 恭喜您获得一个30元代金优惠券","代金券金额30元,在线支付可抵扣 代金券金额30元,在线支付可抵扣 代金券金额30元,在线支付可抵扣","9-30 11:32"));
        activity.adapter.addItems(activity.messageList);
        activity.adapter.notifyDataSetChanged();
        activity.hideLoadingDialog();
    }
}
