/*
 * Routes request outcomes to its PagedListLoader: list results are appended and then passed to the
 * loader's callback, while errors and empty results first restore the loader's params from
 * pendingParams, undoing the page number set by the last page request.
 */
package com.brasabex.hgcang.common.loader;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;

class ResponseHandler implements ResponseCallback {

    final PagedListLoader loader;

    ResponseHandler(PagedListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Null responses, or ones that are not a ListResult, are ignored and the callback is not
        // called.
        if (null != response && response instanceof ListResult) {
            ListResult listResp = (ListResult) response;
            loader.appendItems(listResp.itemList);
            if (loader.loadCallback != null) {
                loader.loadCallback.onSuccess(listResp);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        loader.params.putAll(loader.pendingParams);
        if (loader.loadCallback != null) {
            loader.loadCallback.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onEmpty() {
        loader.params.putAll(loader.pendingParams);
        if (loader.loadCallback != null) {
            loader.loadCallback.onEmpty();
        }
    }

    @Override
    public void onFinish() {
        if (loader.loadCallback != null) {
            loader.loadCallback.onFinish();
        }
    }
}
