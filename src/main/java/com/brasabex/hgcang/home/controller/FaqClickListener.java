/*
 * Opens the commitment help page in the web view panel, titled with the home_faq_title string.
 * This happens whenever the FAQ area is tapped, and nothing is read from the tapped view or from
 * the stored controller.
 */
package com.brasabex.hgcang.home.controller;

import android.os.Bundle;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.config.HelpUrls;

class FaqClickListener implements View.OnClickListener {
    final FaqController faqController;

    FaqClickListener(FaqController faqController) {
        this.faqController = faqController;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_load_url", HelpUrls.COMMITMENT_URL);
        bundle.putString("webview_title", HaiApplication.sApplication.getResources().getString(R.string.home_faq_title));
        // Panel 8 is the same panel that banner links open.
        PanelManager.getInstance().open(8, bundle, null);
    }
}
