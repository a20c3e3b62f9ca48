/*
 * Sends a POST request whose body is the RequestInfo's body string, written by writeBody.
 */
package com.brasabex.hgcang.common.network.http;

import com.brasabex.hgcang.common.network.ApiRequest;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

public class FormRequest extends HttpCall {
    public FormRequest(ApiRequest request, HttpURLConnection connection) {
        super(request, connection);
    }

    @Override
    public void setup() throws IOException {
        // The method and output flag are set before super.setup, which adds headers, timeouts and
        // cookies.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);

        super.setup();
    }

    @Override
    public void writeBody() throws IOException {
        // With no charset given, OutputStreamWriter encodes with the platform default. The writer
        // is only flushed here, and HttpCall.readResponse then reads the response.
        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(params.getBody());
        out.flush();
    }
}
