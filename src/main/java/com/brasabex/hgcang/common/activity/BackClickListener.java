/*
 * Handles a click on a back control: it lets the activity's processClickBack consume the click,
 * and only otherwise calls returnBack.
 */
package com.brasabex.hgcang.common.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final TitleBaseActivity activity;

  BackClickListener(TitleBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!activity.processClickBack()) {
      activity.returnBack();
    }
  }
}
