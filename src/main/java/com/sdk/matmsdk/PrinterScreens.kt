package com.sdk.matmsdk

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PrinterScreens {
    /** Prints the stored transaction on the terminal's printer, off the calling thread. */
    fun printTransactionReceipt(context: Context) {
        ReceiptPrinter(context).start()
    }
}

/** A row per printer; a tap hands its entry to onPrinterSelected. */
class PrinterListContent(
    private val printers: List<String>,
    private val onPrinterSelected: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // No key is given, so rows are keyed by position and duplicate entries each get their own
        // row.
        scope.items(printers) { printer ->
            StyledText(
                text = printer,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPrinterSelected(printer) }
                    .padding(horizontal = 21.dp, vertical = 12.dp)
            )
        }
    }
}
