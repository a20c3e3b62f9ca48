/*
 * Request that writes no body, keeping the connection's default GET method and HttpCall's setup.
 */
package com.brasabex.hgcang.common.network.http;

import com.brasabex.hgcang.common.network.ApiRequest;

import java.net.HttpURLConnection;

public class GetRequest extends HttpCall {

    public GetRequest(ApiRequest request, HttpURLConnection connection) {
        super(request, connection);
    }

    @Override
    public void writeBody() {

    }
}
