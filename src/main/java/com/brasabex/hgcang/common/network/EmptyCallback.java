/*
 * Lets a subclass override just onResponse: onSuccess passes the response on, while onError,
 * onFailure(code, msg), onTimeout and onFailure() end in onResponse(null). onEmpty goes through
 * onSuccess(null), so a subclass that overrides onSuccess sees empty answers there too.
 */
package com.brasabex.hgcang.common.network;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.contract.ResponseCallback;

public class EmptyCallback implements ResponseCallback {
    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        onResponse(response);
    }

    @Override
    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * The answer, or null when the request failed.
     */
    public void onResponse(@Nullable ApiResponse response) {
    }

    @Override
    public void onError(int code, String msg) {
        onResponse(null);
    }

    @Override
    public void onEmpty() {
        onSuccess(null);
    }

    @Override
    public void onTimeout() {
        // Timeouts and server failures pass through the overridable hooks onNetworkError and
        // onServerError before reaching onResponse(null).
        onNetworkError();
    }

    @Override
    public void onFailure() {
        onServerError();
    }

    public void onNetworkError() {
        onResponse(null);
    }

    public void onServerError() {
        onResponse(null);
    }
}
