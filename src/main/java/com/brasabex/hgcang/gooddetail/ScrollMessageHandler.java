package com.brasabex.hgcang.gooddetail;

import android.os.Handler;
import android.os.Message;

/**
 * Routes messages by arg1: AUTO_SCROLL runs the auto-scroll step and SCROLL_TO_TOP runs the
 * scroll-to-top step. Other values are ignored.
 */
class ScrollMessageHandler extends Handler {
    final GoodDetailLayoutContainer layoutContainer;

    ScrollMessageHandler(GoodDetailLayoutContainer layoutContainer) {
        this.layoutContainer = layoutContainer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == GoodDetailLayoutContainer.AUTO_SCROLL) {
            layoutContainer.autoScrollHandleLogic();
        } else if (msg.arg1 == GoodDetailLayoutContainer.SCROLL_TO_TOP) {
            layoutContainer.scrollToTopHandleLogic();
        }
    }
}
