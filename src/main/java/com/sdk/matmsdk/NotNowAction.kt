package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

/**
 * This closes the not-installed dialog and is passed as a plain () -> Unit click handler.
 */
class NotNowAction(
    private val context: Context,
    private val viewModel: AuthTestViewModel
) : () -> Unit {
    override fun invoke() {
        // Clears the not-installed dialog's flag before finishing; the context must be an Activity
        // or the cast throws.
        viewModel.isNotInstalledDialogVisible.value = false
        (context as Activity).finish()
    }
}
