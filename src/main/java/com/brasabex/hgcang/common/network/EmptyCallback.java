package com.brasabex.hgcang.common.network;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.interfaces.ResponseCallback;

/**
 * A no-op callback, for requests whose outcome the caller does not need.
 */
public class EmptyCallback implements ResponseCallback {
    @Override
    public void onSuccess(@Nullable ApiResponse response) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
