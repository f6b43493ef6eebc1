package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow

class UiDataRepositoryImpl(
    private val apiService: ApiService
) : MatmRepository {

    /**
     * Both calls go through ApiCallHelper.execute, which emits the response as an ApiResult flow;
     * the identity mappers leave the body unchanged.
     */
    override fun submitTransaction(fetchUiDataReq: AuthCredentials): Flow<ApiResult<TransactionResponse>> =
        ApiCallHelper.execute(
            apiCall = { apiService.submitTransaction(fetchUiDataReq) },
            transform = ResultIdentityMapper
        )

    /**
     * Arguments are passed to the service in this exact order, so swapping same-typed strings
     * compiles but sends wrong values.
     */
    public override fun fetchTransactionInfo(
        url: String,
        clientID: String,
        clientSecret: String,
        apiUserName: String
    ): Flow<ApiResult<PressState>> =
        ApiCallHelper.execute(
            apiCall = {
                apiService.fetchTransactionInfo(
                    url,
                    clientID,
                    clientSecret,
                    apiUserName
                )
            },
            transform = ResponseIdentityMapper
        )
}
