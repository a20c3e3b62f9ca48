/*
 * Delayed task, posted by ChangePwdResponseHandler after a successful change, that calls close()
 * on the PanelManager singleton.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.common.panel.PanelManager;

class PanelCloseRunnable implements Runnable {
    final ChangePwdResponseHandler handler;

    PanelCloseRunnable(ChangePwdResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PanelManager.getInstance().close();
    }
}
