/*
 * Submits an API request to a shared thread pool at the priority from its API info and returns a
 * cancellable handle. The work runs as a ManagedTask: the HTTP exchange and parsing happen on a
 * pool thread. The parsed response is delivered to the request on the main thread once the task's
 * completion message is handled.
 */
package com.brasabex.hgcang.common.network;

import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.common.network.http.HttpCall;
import com.brasabex.hgcang.common.network.http.HttpRequestFactory;

import java.net.SocketTimeoutException;
import java.util.concurrent.Future;

public class RequestSubmitter {

    private static final long TIMEOUT_MS = 20000L;
    private static final int MAX_ATTEMPTS = 2;
    private static final String TAG = RequestSubmitter.class.getSimpleName();

    public static RequestHandle submitRequest(ApiRequest request) {
        Logger.verbose(TAG, "start invoke:" + request.getApiInfo().apiUrl);
        RequestTask task = new RequestTask(request);
        // onStart runs on the caller's thread before the task is queued, so it comes before
        // delivery.
        request.onStart();
        Future future = HaiThreadPoolExecutorFactory.getInstance().enqueueTask(task, request.getApiInfo().priority);
        return new RequestHandle(future);
    }

    private static class RequestTask extends ManagedTask {
        private ApiRequest request;
        private ApiResponse result;

        private RequestTask(ApiRequest request) {
            this.request = request;
        }

        @Override
        public void doInBackground() {
            result = performRequest(request);
        }

        @Override
        public void onComplete(boolean wasCancelled) {
            // Delivery ignores wasCancelled, and result is null when no call was created or every
            // attempt failed.
            request.deliver(result);
        }

        private static ApiResponse performRequest(final ApiRequest request) {
            ApiResponse result = null;
            int attempt = 1;

            // Any exception, including one from parseResponse, leads to one more attempt. Example:
            // a timeout on attempt 1 retries, and a timeout on attempt 2 calls onTimeout, after
            // which the loop ends with a null result.
            while (attempt <= MAX_ATTEMPTS) {
                try {
                    HttpCall call = HttpRequestFactory.create(request);
                    if (call == null) {
                        // no call could be created for this request
                        break;
                    }
                    StringBuilder responseBuilder = new StringBuilder();
                    RequestInfo info = request.getParamHolder();
                    Logger.verbose(TAG, "start request：" + info);
                    call.connect();
                    call.readResponse(responseBuilder);
                    String responseBody = responseBuilder.toString();
                    Logger.verbose(TAG, "request success：" + info + " respone data: " + responseBody);
                    result = request.parseResponse(responseBody);
                    // request succeeded!
                    break;
                } catch (SocketTimeoutException e) {
                    // Callbacks fire only after the final attempt, so a failure followed by a
                    // success reports no error.
                    if (attempt == MAX_ATTEMPTS) {
                        e.printStackTrace();
                        Logger.error(TAG, "request failed because of time out! reason is" + e);
                        request.onTimeout();
                    }
                } catch (Exception e) {
                    if (attempt == MAX_ATTEMPTS) {
                        e.printStackTrace();
                        Logger.verbose(TAG, "request failed! reason is " + e);
                        request.onError();
                    }
                }
                ++attempt;
            }

            return result;
        }
    }

}
