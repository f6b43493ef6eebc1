package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow

class ConfigFlowUseCase(
    val repository: MatmRepository
) {
    /**
     * Returns the repository flow unchanged, including null, so callers must handle a missing
     * flow.
     */
    fun loadConfigFlow(
        merchantId: String,
        baseUrl: String,
        aggregatorId: String,
        secretKey: String
    ): Flow<Any>? {
        return repository.fetchTransactionInfo(merchantId, baseUrl, aggregatorId, secretKey)
    }
}
