/*
 * Declares two data operations, an authentication check yielding a press state and a UI fetch from
 * credentials, each returned as a flow of results.
 */
package com.sdk.matmsdk;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface MatmRepository {
    @NotNull
    Flow<ApiResult<PressState>> authTest(@NotNull String url, @NotNull String clientId, @NotNull String clientSecret, @NotNull String apiUserName);

    @NotNull
    Flow<ApiResult<TransactionResponse>> fetchUi(@NotNull AuthCredentials authCredentials);
}
