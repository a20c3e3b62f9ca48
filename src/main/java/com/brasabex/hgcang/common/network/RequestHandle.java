/*
 * Wraps a Future so callers can cancel a submitted request, interrupting its thread if it is
 * running.
 */
package com.brasabex.hgcang.common.network;

import java.util.concurrent.Future;

public class RequestHandle {
    private Future future;

    public RequestHandle(Future future) {
        this.future = future;
    }

    public void cancel() {
        if (!future.isCancelled()) {
            future.cancel(true);
        }
    }
}
