/*
 * Reacts to paged order-list loads for MyOrderFragment. Each outcome runs the base PagedListLoader
 * handling first and then removes the loader's footer when the loader exists. A success also
 * chooses between the blank view and the list.
 */
package com.brasabex.hgcang.myinfo.order;

import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ListResult;

class MyOrderListCallback extends PagedListLoader.LoadCallback {
    final MyOrderFragment fragment;

    MyOrderListCallback(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ListResult listResult) {
        super.onSuccess(listResult);
        // Shows the blank view only when the new page is empty and the adapter holds nothing. For
        // example, an empty second page with ten items already shown keeps the list.
        if ((listResult.itemList == null || listResult.itemList.size() == 0) &&
                fragment.orderAdapter.getItemCount() == 0)
            fragment.showBlank();
        else
            fragment.showList();
        if (fragment.pageLoader != null) fragment.pageLoader.removeFooter();
        // Cleared only on success; the other outcomes leave it as it was.
        fragment.scrollPending = false;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        if (fragment.pageLoader != null) fragment.pageLoader.removeFooter();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        if (fragment.pageLoader != null) fragment.pageLoader.removeFooter();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.pageLoader != null) fragment.pageLoader.removeFooter();
    }
}
