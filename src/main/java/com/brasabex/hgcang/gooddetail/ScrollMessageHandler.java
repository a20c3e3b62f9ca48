package com.brasabex.hgcang.gooddetail;

import android.os.Handler;
import android.os.Message;

/**
 * Routes messages by arg1: 16 runs the auto-scroll step and 32 runs the scroll-to-top step. Other
 * values are ignored.
 */
class ScrollMessageHandler extends Handler {
    final GoodDetailLayoutContainer layoutContainer;

    ScrollMessageHandler(GoodDetailLayoutContainer layoutContainer) {
        this.layoutContainer = layoutContainer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 16) {
            layoutContainer.autoScrollHandleLogic();
        } else if (msg.arg1 == 32) {
            layoutContainer.scrollToTopHandleLogic();
        }
    }
}
