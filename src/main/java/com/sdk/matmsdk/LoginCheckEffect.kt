package com.sdk.matmsdk

import com.sdk.matmsdk.utils.constants.MatmSdkConstants

/**
 * Runs the auth test with the configured credentials once it is ready to,
 * or marks the auth test as passed when the launch data is encrypted.
 */
class LoginCheckEffect(
    private val viewModel: AuthTestViewModel,
) {
    operator fun invoke() {
        when {
            // Encryption wins over readiness: with encrypted launch data the test is marked passed
            // and no auth call is made.
            !viewModel.isEncrypted.value -> {
                if (viewModel.isReadyForAuthTest.value) {
                    viewModel.runAuthTest(
                        clientId = MatmSdkConstants.CLIENT_ID,
                        clientSecret = MatmSdkConstants.CLIENT_SECRET,
                        apiUserName = MatmSdkConstants.API_USER_NAME
                    )
                }
            }

            else -> {
                viewModel.isAuthTestPassed.value = true
            }
        }
    }
}
