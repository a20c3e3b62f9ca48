/*
 * Wraps one inflated footer view whose label switches between loading and finished text, and
 * tracks whether a page load is under way. PagedListLoader drives it through the FooterView
 * methods and reads isLoading to avoid overlapping requests. FooterClickListener reads the label
 * and posts a FooterOwner event, so a tap on the finished text asks for another page.
 */
package com.brasabex.hgcang.common.loader;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * 列表底部的view
 */
public class LoadMoreFooter implements FooterView {

    /**
     * Both texts are read from application resources when the class loads, so the application
     * instance must exist before this class is first used.
     */
    private static final String LOADING_TEXT = HaiApplication.sApplication.getResources().getString(R.string.loading_more_footer);
    static final String FINISH_TEXT = HaiApplication.sApplication.getResources().getString(R.string.load_finish_footer);

    private View footerView;
    TextView label;
    /**
     * True from showLoading until showIdle or showFinished; onLoadError leaves both this flag and
     * the label unchanged.
     */
    private boolean loading;

    public LoadMoreFooter() {
        footerView = LayoutInflater.from(HaiApplication.sApplication).inflate(R.layout.common_list_pager_footer, null);
        footerView.setOnClickListener(new FooterClickListener(this));
        label = (TextView) footerView.findViewById(R.id.tv_common_list_pager_footer);
    }

    /**
     * 移除footer
     */
    public void removeFooter(TRecyclerView recyclerView){
        recyclerView.removeFooterView(footerView);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showLoading() {
        label.setText(LOADING_TEXT);
        loading = true;
    }


    @Override
    public void showFinished(TRecyclerView recyclerView) {
        label.setText(FINISH_TEXT);
        // Both showFinished and showIdle take the footer off the list and add it back after
        // changing the label.
        recyclerView.removeFooterView(footerView);
        recyclerView.addFooterView(footerView);
        loading = false;
    }

    @Override
    public void showIdle(TRecyclerView recyclerView) {
        label.setText(LOADING_TEXT);
        recyclerView.removeFooterView(footerView);
        recyclerView.addFooterView(footerView);
        loading = false;
    }

    @Override
    public void onLoadError(TRecyclerView recyclerView, int errorCode, String errorMsg){
    }

    /**
     * Bus event naming which footer was tapped; the loader compares owner by identity, so only the
     * loader holding this footer reacts.
     */
    public class FooterOwner {
        public LoadMoreFooter owner;

        public FooterOwner(LoadMoreFooter owner) {
            this.owner = owner;
        }
    }
}
