/*
 * Click handler that asks the PanelManager singleton to show panel 9; ApiRequest attaches it to
 * the expired-token dialog.
 */
package com.brasabex.hgcang.common.network;

import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;

class PanelClickListener implements View.OnClickListener{
    final  ApiRequest apiRequest;

    PanelClickListener(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void onClick(View v) {
        PanelManager.getInstance().showPanel(9, null);
    }

}
