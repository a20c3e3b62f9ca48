package com.brasabex.hgcang.myinfo.message;

import android.view.View;

import java.util.Collections;

/**
 * Passed as the second listener of the delete dialog; deletes the message at the pressed position.
 */
class MessageConfirmListener implements View.OnClickListener {
        final MyMessageActivity activity;
        final int position;

        MessageConfirmListener(MyMessageActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
        activity.deleteMessages(Collections.singletonList(activity.adapter.getItem(position)));
    }

    }
