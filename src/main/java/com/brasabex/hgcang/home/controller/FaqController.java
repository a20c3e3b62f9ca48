/*
 * Makes the ll_home_faq_area view open the help page when it is tapped.
 */
package com.brasabex.hgcang.home.controller;

import android.view.View;

import com.brasabex.hgcang.R;

public class FaqController {

    public void bindFaqArea(View layout) {
        layout.findViewById(R.id.ll_home_faq_area).setOnClickListener(new FaqClickListener(this));
    }
}
