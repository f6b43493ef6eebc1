package com.cashfree.pg.data.remote.api;

/**
 * With CFExecutorService, this is called on its worker thread.
 */
public interface APIErrorListener {
    /** Why the request failed: the server's answer or the connection's error. */
    void onError(String error);
}
