/*
 * Right-button handler of the cancel-order dialog. It finds the first selected item and reports
 * it, or reports that nothing was chosen. It sets autoDismiss on the shared sInstance before
 * CommonAlertDialog checks that flag, so the dialog stays open when nothing is selected and closes
 * after a reason is reported.
 */
package com.brasabex.hgcang.views.a;

import android.view.View;

import java.util.Iterator;
import java.util.List;

/**
 * 选择事件
 */
final class SelectionClickListener implements View.OnClickListener {
    final List items;
    final CancelOrderDialog.OnReasonSelectedListener listener;

    SelectionClickListener(List list, CancelOrderDialog.OnReasonSelectedListener onReasonSelectedListener) {
        this.items = list;
        this.listener = onReasonSelectedListener;
    }

    @Override
    public void onClick(View view) {
        // Walks the same list the dialog shows, so it sees the selections made by row taps.
        Iterator<SelectableItem> it = this.items.iterator();
        SelectableItem selected = null;
        while (it.hasNext()) {
            SelectableItem item = it.next();
            if (item.isSelected()) {
                selected = item;
                break;
            }
        }
        if (selected == null) {
            CancelOrderDialog.sInstance.setAutoDismiss(false);
            if (this.listener != null) {
                this.listener.onNoneSelected(view);
            }
        } else {
            CancelOrderDialog.sInstance.setAutoDismiss(true);
            if (this.listener != null) {
                this.listener.onReasonSelected(view, selected);
            }
        }
    }
}
