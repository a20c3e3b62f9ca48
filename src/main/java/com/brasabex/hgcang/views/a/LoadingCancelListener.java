/*
 * When a cancelable loading dialog is cancelled, this tells PanelManager's shared instance to
 * cancel loading. onCancel never uses the stored dialog.
 */
package com.brasabex.hgcang.views.a;

import android.content.DialogInterface;

import com.brasabex.hgcang.common.panel.PanelManager;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog loadingDialog;

    LoadingCancelListener(LoadingDialog dialog) {
        this.loadingDialog = dialog;
    }

    public void onCancel(DialogInterface dialogInterface) {
        PanelManager.getInstance().cancelLoading();
    }
}
