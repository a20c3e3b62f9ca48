/*
 * Starts the activity's search when Enter is pressed in the watched view.
 */
package com.brasabex.hgcang.search;

import android.view.KeyEvent;
import android.view.View;

class SearchDoorKeyListener implements View.OnKeyListener {
    final SearchDoorActivity activity;

    SearchDoorKeyListener(SearchDoorActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the ACTION_DOWN half of a key press counts, so one Enter opens one search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            activity.openSearchList();
        }
        // Returning false lets the view handle the key as well.
        return false;
    }
}
