/*
 * Delayed task that RegisterSetPwdResponseHandler posts 2000 ms after a successful registration;
 * when it runs, it calls close() on the PanelManager singleton.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.common.panel.PanelManager;

class RegisterSetPwdCloseRunnable implements Runnable {
    final RegisterSetPwdActivity.RegisterSetPwdResponseHandler responseHandler;

    RegisterSetPwdCloseRunnable(RegisterSetPwdActivity.RegisterSetPwdResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        PanelManager.getInstance().close();
    }
}
