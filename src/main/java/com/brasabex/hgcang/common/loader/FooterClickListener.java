/*
 * Posts a FooterOwner event on the shared bus when the footer is tapped, but only while its label
 * shows the finished text.
 */
package com.brasabex.hgcang.common.loader;

import android.view.View;

import com.brasabex.hgcang.common.event.EventBus;

class FooterClickListener implements View.OnClickListener {

    final LoadMoreFooter footer;

    FooterClickListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (LoadMoreFooter.FINISH_TEXT.equals(footer.label.getText())) {
            EventBus.getBus().post(footer.new FooterOwner(footer));
        }
    }
}
