package com.sdk.matmsdk

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState

/** Device-not-found dialog's Ok: clears its flag and closes the activity. */
class OkAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    /**
     * The flag is cleared first. The context must be an Activity, or the cast throws.
     */
    override fun invoke() {
        viewModel.isDeviceNotFoundDialogVisible.value = false
        (context as Activity).finish()
    }
}

/** Device-not-found dialog's Cancel: clears its flag. */
class CancelAction(private val viewModel: AuthTestViewModel) : () -> Unit {
    /**
     * The activity is left open; only the dialog closes.
     */
    override fun invoke() {
        viewModel.isDeviceNotFoundDialogVisible.value = false
    }
}

/** Install dialog's second button: clears its flag and closes the activity. */
class DismissAction(private val context: Context, private val viewModel: AuthTestViewModel) : () -> Unit {
    /**
     * The flag is cleared first. The context must be an Activity, or the cast throws.
     */
    override fun invoke() {
        viewModel.isInstallServiceAppDialogVisible.value = false
        (context as Activity).finish()
    }
}

/** Hides the dialog that the given flag shows. */
class DialogDismissAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    /**
     * It works for any dialog flag, and the dialog goes at the next recomposition.
     */
    override fun invoke() {
        showDialog.value = false
    }
}

/** The printer dialog's close icon. */
class ClosePrinterAction(
    private val viewModel: AuthTestViewModel,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
