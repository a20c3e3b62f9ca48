package com.brasabex.hgcang.common.network.contract;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;

public interface ResponseCallback {

    void onStart();

    void onError(int errorCode, String message);

    void onSuccess(@Nullable final ApiResponse response);

    void onFinish();
}
