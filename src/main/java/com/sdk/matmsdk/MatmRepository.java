package com.sdk.matmsdk;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Each call returns a Flow wrapping results in ApiResult, so failures arrive as values rather than
 * thrown exceptions.
 */
public interface MatmRepository {
    @NotNull
    Flow<ApiResult<PressState>> fetchTransactionInfo(@NotNull String mid, @NotNull String uid, @NotNull String txnID, @NotNull String prnCnt);

    @NotNull
    Flow<ApiResult<TransactionResponse>> submitTransaction(@NotNull AuthCredentials authCredentials);
}
