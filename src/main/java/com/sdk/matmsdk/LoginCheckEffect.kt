package com.sdk.matmsdk

import com.sdk.matmsdk.utils.constants.MatmSdkConstants

/**
 * Runs the auth test with the configured credentials while loading,
 * or marks the auth test as passed while refreshing.
 */
class LoginCheckEffect(
    private val viewModel: AuthTestViewModel,
) {
    operator fun invoke() {
        when {
            // Refreshing wins over loading: while refreshing the test is marked passed and no auth
            // call is made.
            !viewModel.isRefreshing.value -> {
                if (viewModel.isLoading.value) {
                    // The credentials must be set by this point, because the non-null assertions
                    // throw otherwise.
                    viewModel.runAuthTest(
                        clientId = MatmSdkConstants.CLIENT_ID!!,
                        clientSecret = MatmSdkConstants.CLIENT_SECRET!!,
                        apiUserName = MatmSdkConstants.API_USER_NAME!!
                    )
                }
            }

            else -> {
                viewModel.isAuthTestPassed.value = true
            }
        }
    }
}
