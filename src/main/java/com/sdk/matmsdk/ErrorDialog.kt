/*
 * Shows a modal error alert over a full-screen white surface: the confirm button runs the caller's
 * onClick, the body shows errorMessage or a generic fallback, and dismiss requests go to a
 * DialogDismissAction built from showDialog.
 */
package com.sdk.matmsdk

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun showErrorDialog(
    showDialog: MutableState<Boolean>,
    errorMessage: String,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
    ) {
        // Back press and outside taps cannot close the alert, and the remembered dismiss action is
        // rebuilt only when a different showDialog state object is passed.
        AlertDialog(
            onDismissRequest = remember(showDialog) { DialogDismissAction(showDialog) },
            confirmButton = { DismissButton(onClick)() },
            title = DialogComposables.alertTitleComposable,
            text = { MessageText(errorMessage)() },
            shape = RoundedCornerShape(20.dp),
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
    }
}
