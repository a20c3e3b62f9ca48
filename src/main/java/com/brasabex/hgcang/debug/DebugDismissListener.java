/*
 * Cancel action of the debug panel: closes the dialog without writing anything to the cache.
 */
package com.brasabex.hgcang.debug;

import android.view.View;

class DebugDismissListener implements View.OnClickListener {

    final DebugPanel dialog;

    DebugDismissListener(DebugPanel debugPanel) {
        dialog = debugPanel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
