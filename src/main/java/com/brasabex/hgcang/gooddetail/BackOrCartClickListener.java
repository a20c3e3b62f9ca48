/*
 * Click handler for the detail screen's title-bar right button. When the screen was opened from
 * the shopping cart, it returns back. Otherwise it switches to panel 5 with a bundle flag marking
 * a switch from the detail screen to the cart, using single-top launch.
 */
package com.brasabex.hgcang.gooddetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;

class BackOrCartClickListener implements View.OnClickListener{
  final GoodDetailActivity activity;
  BackOrCartClickListener(GoodDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    if (activity.fromShoppingCar) {
      activity.returnBack();
    } else {
      Bundle bundle = new Bundle();
      bundle.putBoolean("good_detail_switch_to_shopping_car_flag", true);
      PanelManager.getInstance().switchPanel(5, bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
  }
}
