/*
 * Builds the printer-picker dialog body as a column: a header row with a title and a close icon,
 * then a divider, 16dp of space and a lazy list of printer names. The close icon's click handler
 * is a ClosePrinterAction made from the held view model and dialog flag, while PrinterListContent
 * emits the list rows from the printers and the selection callback. The view model, flag and list
 * are held, not created, so the caller owns their state.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dialog body listing printers by name; the close icon hides it through the given view model and
 * dialog flag.
 */
class PrinterSelectionContent(
    private val viewModel: AuthTestViewModel,
    private val showDialog: MutableState<Boolean>,
    private val printers: ArrayList<String>,
    private val onPrinterSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween keeps the title at the left edge and the close icon at the right edge,
            // with the horizontal padding inset from both.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 21.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                StyledText(
                    text = "Select Printer to connect",
                    fontSize = 16.sp,
                )
                // The icon is sized to ButtonDefaults.IconSize and carries the clickable modifier
                // itself, so only that small area triggers ClosePrinterAction.
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_close_24),
                    contentDescription = "close icon",
                    modifier = Modifier
                        .size(ButtonDefaults.IconSize)
                        .clickable(onClick = ClosePrinterAction(viewModel, showDialog)),
                    tint = Color.Black,
                )
            }
            Divider()
            Spacer(modifier = Modifier.height(16.dp))
            LazyColumn {
                // PrinterListContent is invoked with this LazyListScope, so its items become rows
                // of this list rather than a nested one.
                PrinterListContent(printers, onPrinterSelected)(this)
            }
        }
    }
}
