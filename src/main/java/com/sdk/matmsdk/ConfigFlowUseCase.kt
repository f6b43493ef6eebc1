/*
 * Passes the URL, client credentials and API user name straight to the repository and returns its
 * nullable flow unchanged.
 */
package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow

class ConfigFlowUseCase(
    val repository: MatmRepository
) {
    fun authTest(
        url: String,
        clientId: String,
        clientSecret: String,
        apiUserName: String
    ): Flow<Any>? {
        return repository.authTest(url, clientId, clientSecret, apiUserName)
    }
}
