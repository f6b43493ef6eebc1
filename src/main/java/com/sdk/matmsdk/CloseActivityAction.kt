package com.sdk.matmsdk

import android.app.Activity
import android.content.Context
import kotlin.jvm.internal.Lambda

/**
 * A lambda that hides the dialog and finishes the activity.
 */
class CloseActivityAction(
    private val context: Context,
    private val viewModel: AuthTestViewModel,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The dialog is hidden before finishing, and the context has to be an Activity for the
        // cast to work.
        viewModel.isAuthErrorDialogVisible.value = false
        (context as Activity).finish()
    }
}
