/*
 * Hands UI-config requests to the repository's fetchUi unchanged.
 */
package com.sdk.matmsdk

class FetchUiUseCase(val repository: MatmRepository) {
    fun fetch(authCredentials: AuthCredentials) = repository.fetchUi(authCredentials)
}
