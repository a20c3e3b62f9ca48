/*
 * Reacts to the detail container showing or hiding its lower section. Showing makes the
 * back-to-top button visible and, on the first show only, attaches the image-detail tab and
 * content fragments. Hiding makes the button gone again.
 */
package com.brasabex.hgcang.gooddetail;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.gooddetail.fragment.GoodDetailImgDetailTabFragment;

class ContainerShowListener implements GoodDetailLayoutContainer.ShowHideListener{

  final GoodDetailActivity activity;
  final FragmentManager manager;
  final ImageView backTopButton;

  ContainerShowListener(GoodDetailActivity activity, FragmentManager manager, ImageView backTopButton) {
    this.activity = activity;
    this.manager = manager;
    this.backTopButton = backTopButton;
  }

  @Override
  public void onShow() {
    // The flag is cleared after the first replacement, so later shows reuse the attached fragments
    // instead of committing new replace transactions.
    if (activity.imgDetailNotShown) {
      manager.beginTransaction().replace(R.id.rl_good_detail_img_detail_tab_container, new GoodDetailImgDetailTabFragment()).commit();
      manager.beginTransaction().replace(R.id.sv_good_detail_img_detail_container, activity.imgDetailFragment).commit();
      activity.imgDetailNotShown = false;
    }
    backTopButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onHide() {
    backTopButton.setVisibility(View.GONE);
  }
}
