/*
 * Provides a printer-pairing dialog and a shared text style. Back press and outside taps cannot
 * close the dialog. Its body is what PrinterSelectionContent builds from the view model, click
 * state, printer names and pairing callback.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import java.util.ArrayList

@Composable
fun PrinterPairDialog(
    viewModel: AuthTestViewModel,
    printerName: ArrayList<String>,
    printClicked: MutableState<Boolean>,
    pairPrinter: (String) -> Unit
) {
    // The empty onDismissRequest and both disabled flags keep the dialog open until the caller
    // stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minWidth = 318.dp),
            shape = RoundedCornerShape(4.dp),
            elevation = 5.dp
        ) {
            // PrinterSelectionContent returns a composable lambda, so the trailing call invokes it
            // to draw the content.
            PrinterSelectionContent(viewModel, printClicked, printerName, pairPrinter)()
        }
    }
}

/**
 * The default color converts brandColor to ULong, the packed value that the Color constructor
 * takes.
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    textColor: Color = Color(ColorPalette.brandColor.toULong())
) {
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontSize = fontSize,
    )
}
