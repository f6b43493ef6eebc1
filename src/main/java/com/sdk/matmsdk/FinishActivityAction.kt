package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

class FinishActivityAction(
    val context: Context,
    val viewModel: AuthTestViewModel
) : () -> Unit {
    /**
     * The store is opened and the not-installed dialog's flag cleared before finish, which needs an
     * Activity context or the cast throws.
     */
    override fun invoke() {
        AppSession.openAppStore(context)
        viewModel.isNotInstalledDialogVisible.value = false
        (context as Activity).finish()
    }
}
