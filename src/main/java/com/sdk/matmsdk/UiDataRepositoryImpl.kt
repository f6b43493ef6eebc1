/*
 * Implements the repository by handing both service calls to ApiCallHelper.execute as lambdas.
 * Each call is paired with an identity transform, so no mapping of the response happens here.
 */
package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow

class UiDataRepositoryImpl(
    private val apiService: ApiService
) : MatmRepository {

    override fun fetchUi(authCredentials: AuthCredentials): Flow<ApiResult<TransactionResponse>> =
        ApiCallHelper.execute(
            apiCall = { apiService.fetchUi(authCredentials) },
            transform = ResultIdentityMapper
        )

    override fun authTest(
        url: String,
        clientId: String,
        clientSecret: String,
        apiUserName: String
    ): Flow<ApiResult<PressState>> =
        ApiCallHelper.execute(
            apiCall = {
                apiService.authTest(
                    url,
                    clientId,
                    clientSecret,
                    apiUserName
                )
            },
            transform = ResponseIdentityMapper
        )
}
