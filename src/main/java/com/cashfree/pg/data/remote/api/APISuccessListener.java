package com.cashfree.pg.data.remote.api;

/**
 * With CFExecutorService, this is called on its worker thread.
 */
public interface APISuccessListener {
    /** The server's answer to a request that succeeded. */
    void onSuccess(String response);
}
