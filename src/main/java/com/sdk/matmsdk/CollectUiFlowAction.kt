package com.sdk.matmsdk

/**
 * CollectUiFlowAction loads the config flow and writes its progress, errors and
 * completion into the view model state.
 */
class CollectUiFlowAction(
    private val viewModel: AuthTestViewModel,
    private val clientId: String,
    private val clientSecret: String,
    private val merchantId: String,
    private val terminalId: String
) {
    suspend fun collect() {
        // The flow only describes the load; nothing runs until ApiCallHelper collects it.
        val flow = viewModel.authTestUsecase.loadConfigFlow(clientId, clientSecret, merchantId, terminalId)

        // An error shows the dialog with the given value as user name; only readiness hides it and
        // marks the test passed.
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
