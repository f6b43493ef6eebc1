package com.sdk.matmsdk

internal class HideDialogLambda(
    val viewModel: AuthTestViewModel
) : Function0<Unit> {
    /**
     * Sets isProcessingDialogVisible to false rather than toggling, so repeated calls leave it false.
     */
    override operator fun invoke() {
        viewModel.isProcessingDialogVisible.value = false
    }
}
