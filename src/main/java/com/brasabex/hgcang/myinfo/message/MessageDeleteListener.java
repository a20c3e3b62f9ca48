/*
 * Listener for the first button of the message delete dialog; a click writes a debug log and
 * removes nothing.
 */
package com.brasabex.hgcang.myinfo.message;

import android.view.View;

import com.brasabex.hgcang.common.log.Logger;

class MessageDeleteListener implements View.OnClickListener {
    final MyMessageActivity activity;
    MessageDeleteListener(MyMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Logger.debug("删除");
    }
}
