package com.brasabex.hgcang.common.network.contract;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;

/**
 * The outcome of a request, on the main thread: onStart, then one of onSuccess (code 200),
 * onFailure(code, msg) (other codes), onEmpty (no answer to parse), onTimeout, onError() (the
 * request failed) or onConnectionFailed, then onFinish. Unhandled outcomes pass on to the more
 * general method.
 */
public interface ResponseCallback {

    default void onStart() {
    }

    default void onError(int errorCode, String message) {
    }

    void onSuccess(@Nullable final ApiResponse response);

    default void onFinish() {
    }

    /**
     * A failure with a code falls through to onError(int, String), not to onFailure().
     */
    default void onFailure(int errorCode, String message) {
        onError(errorCode, message);
    }

    default void onEmpty() {
    }

    /**
     * onTimeout, onConnectionFailed and onError() all end in onFailure(), so overriding
     * onFailure() catches all three.
     */
    default void onTimeout() {
        onFailure();
    }

    default void onConnectionFailed() {
        onError();
    }

    default void onError() {
        onFailure();
    }

    default void onFailure() {
    }
}
