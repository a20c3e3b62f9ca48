/*
 * Callbacks of an API request: start and finish hooks, parsing raw response text into an
 * ApiResponse, and receiving it.
 */
package com.brasabex.hgcang.common.network.interfaces;

import com.brasabex.hgcang.common.network.ApiResponse;

public interface ApiListener {

    void onStart();

    ApiResponse parseResponse(String data);

    void onResponse(ApiResponse response);

    void onFinish();
}
