package com.sdk.matmsdk

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** The "processing" dialog shown while the launch flow waits. */
@Composable
fun MatmDialogHost(hideDialog: () -> Unit) {
    // Back or an outside tap calls hideDialog, and the dialog stays until the caller clears its
    // own flag.
    Dialog(onDismissRequest = hideDialog) {
        Card {
            Text(stringResource(R.string.processing_please_wait), Modifier.padding(24.dp))
        }
    }
}

/** Label of the install dialog's closing button. */
@Composable
fun NotNowTextContent(context: Context) {
    // The text is read through the given context, not stringResource, so it follows that context's
    // configuration.
    Text(text = context.resources.getString(R.string.not_now))
}

/** The CloseButton's text, as the UI config gives it. */
@Composable
fun ButtonLabelContent(theme: CloseButton?) {
    // The config's font size and colour are not applied here; the text is always white.
    Text(text = theme?.text?.value ?: "Close", color = Color.White)
}
