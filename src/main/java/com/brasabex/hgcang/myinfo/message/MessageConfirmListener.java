package com.brasabex.hgcang.myinfo.message;

import android.view.View;

import com.brasabex.hgcang.common.log.Logger;

/**
 * Passed as the second listener of the delete dialog; it only logs and keeps the activity
 * reference unused.
 */
class MessageConfirmListener implements View.OnClickListener {
        final MyMessageActivity activity;

        MessageConfirmListener(MyMessageActivity referenceToOuter) {
            this.activity = referenceToOuter;
        }
        @Override
        public void onClick(View v) {
        Logger.debug("确定");
    }

    }
