package com.sdk.matmsdk

/**
 * CollectUiFlowAction runs the auth test flow and writes its progress, errors and
 * completion into the view model state.
 */
class CollectUiFlowAction(
    private val viewModel: AuthTestViewModel,
    private val url: String,
    private val clientId: String,
    private val clientSecret: String,
    private val apiUserName: String
) {
    suspend fun collect() {
        // The flow only describes the load; nothing runs until ApiCallHelper collects it.
        val flow = viewModel.authTestUsecase.authTest(url, clientId, clientSecret, apiUserName)

        // An error shows the dialog with its message; only readiness hides it and marks the test
        // passed.
        ApiCallHelper.collect(
            flow,
            onAuthInProgress = { viewModel.isCallInProgress.value = it },
            onAuthError = {
                viewModel.isAuthErrorDialogVisible.value = true
                viewModel.authErrorMessage.value = it
            },
            onReady = {
                viewModel.isAuthErrorDialogVisible.value = false
                viewModel.isAuthTestPassed.value = true
            }
        )
    }
}
