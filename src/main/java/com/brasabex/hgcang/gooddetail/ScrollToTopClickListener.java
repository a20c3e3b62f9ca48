/*
 * Back-to-top button handler: it hides the button, then scrolls the activity's detail container to
 * the top.
 */
package com.brasabex.hgcang.gooddetail;

import android.view.View;
import android.widget.ImageView;

class ScrollToTopClickListener implements View.OnClickListener{

  final GoodDetailActivity activity;
  final ImageView backTopButton;

  ScrollToTopClickListener(GoodDetailActivity activity, ImageView backTopButton) {
    this.activity = activity;
    this.backTopButton = backTopButton;
  }

  @Override
  public void onClick(View v) {
    backTopButton.setVisibility(View.GONE);
    activity.layoutContainer.scrollToTop();
  }
}
