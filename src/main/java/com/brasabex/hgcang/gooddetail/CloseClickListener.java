/*
 * Click handler that dismisses the given GoodDetailDialog, which also destroys the dialog's web
 * view.
 */
package com.brasabex.hgcang.gooddetail;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GoodDetailDialog dialog;

    CloseClickListener(GoodDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
