/*
 * Contract for a list's footer states: loading, one page shown, everything loaded, plus an error
 * hook that receives the list.
 */
package com.brasabex.hgcang.common.loader;

import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * 列表底部的view
 */
public interface FooterView {
    /**
     * 显示正在加载
     */
    void showLoading();

    /**
     * 所有条目加载完成
     */
    void showFinished(TRecyclerView recyclerView);

    /**
     * 一页条目加载完成
     */
    void showIdle(TRecyclerView recyclerView);

    void onLoadError(TRecyclerView recyclerView, int errorCode, String errorMsg);
}
