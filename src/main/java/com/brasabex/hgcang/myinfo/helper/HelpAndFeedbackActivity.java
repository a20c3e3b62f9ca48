/*
 * Shows a help menu of six tappable rows that share one click handler. Five rows open an in-app
 * web page through openHelpPage, each pairing a title string resource with a URL from HelpUrls.
 * The sixth row opens panel 28, the same id FeedbackActivity returns from getPanelID. Only the
 * rows registered in initViews react, and any other id falls through the switch.
 */
package com.brasabex.hgcang.myinfo.helper;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.config.HelpUrls;

public class HelpAndFeedbackActivity
        extends TitleBaseActivity
        implements View.OnClickListener {

    private ViewGroup payWayIntro;
    private ViewGroup returnIntro;
    private ViewGroup accountProblem;
    private ViewGroup orderProblem;
    private ViewGroup paymentProblem;
    private ViewGroup feedbackEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_and_feedback_activity);
        initViews();
    }

    private void initViews() {
        setHeaderTitle("");
        payWayIntro = (ViewGroup) findViewById(R.id.vg_help_payway_introduction);
        returnIntro = (ViewGroup) findViewById(R.id.vg_help_return_introduction);
        accountProblem = (ViewGroup) findViewById(R.id.vg_btn_help_account_problem);
        orderProblem = (ViewGroup) findViewById(R.id.vg_btn_help_order_problem);
        paymentProblem = (ViewGroup) findViewById(R.id.vg_btn_help_payment_problem);
        feedbackEntry = (ViewGroup) findViewById(R.id.vg_btn_help_feedback);

        payWayIntro.setOnClickListener(this);
        returnIntro.setOnClickListener(this);
        accountProblem.setOnClickListener(this);
        orderProblem.setOnClickListener(this);
        paymentProblem.setOnClickListener(this);
        feedbackEntry.setOnClickListener(this);
    }

    @Override
    public int getPanelID() {
        return 30;
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the return-introduction row calls
        // openHelpPage(R.string.help_return_intro, HelpUrls.PROJECT_3_URL). The feedback row uses
        // the four-argument openPanel, which takes this activity, unlike openHelpPage.
        switch (v.getId()) {
            case R.id.vg_help_payway_introduction:
                openHelpPage(R.string.help_payment_intro, HelpUrls.PROJECT_2_URL);
                break;
            case R.id.vg_help_return_introduction:
                openHelpPage(R.string.help_return_intro, HelpUrls.PROJECT_3_URL);
                break;
            case R.id.vg_btn_help_account_problem:
                openHelpPage(R.string.help_account_problem, HelpUrls.PROJECT_4_URL);
                break;
            case R.id.vg_btn_help_order_problem:
                openHelpPage(R.string.help_order_problem, HelpUrls.PROJECT_URL);
                break;
            case R.id.vg_btn_help_payment_problem:
                openHelpPage(R.string.help_payment_problem, HelpUrls.PROJECT_1_URL);
                break;
            case R.id.vg_btn_help_feedback:
                PanelManager.getInstance().openPanel(
                        this, 28, null, null
                );
                break;
        }
    }

    /**
     * Packs the URL and the title text under the keys webview_load_url and webview_title into the
     * bundle handed to panel 8. The title is resolved through the application's resources, so the
     * bundle carries a plain string rather than the resource id.
     */
    private void openHelpPage(@StringRes int titleResId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_load_url", url);
        bundle.putString("webview_title", HaiApplication.sApplication.getResources().getString(titleResId));
        PanelManager.getInstance().openPanel(8, bundle, null);
    }
}
