/*
 * Shows the outcome of the stored transaction, styled by the UI config, with buttons for details,
 * printing, printer pairing and finishing. The layout comes from the view model's UI answer or the
 * stored one, and each missing config value falls back to a fixed default or a string resource.
 * Three remembered flags drive the screen: two open the details and printer dialogs, and the third
 * is handed to the printer connection action. ConfigButton draws each button from its config
 * entry, and pairedPrinters lists the bonded Bluetooth devices offered in the printer dialog.
 */
package com.sdk.matmsdk

import android.bluetooth.BluetoothAdapter
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.launch

/**
 * The transaction screen: the stored transaction's outcome laid out by the UI config, with its
 * details, print, printer and finish buttons.
 */
@Composable
fun BluetoothPrintScreen(viewModel: AuthTestViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Kept across recompositions; the details button sets it and the dialog's dismiss clears it.
    val showDetails = remember { mutableStateOf(false) }
    val showPrinters = remember { mutableStateOf(false) }
    // Not read here; it is passed to ConnectPrinterAction.
    val connecting = remember { mutableStateOf(false) }
    // The view model's answer wins over the stored one; when both are null, or any level is
    // missing, layout is null and each element below uses its default.
    val layout = (viewModel.uiResponse.value ?: MatmSdkConstants.uiResponseData)?.result?.uiJson?.matmUi?.column
    val transaction = MatmSdkConstants.matmTransactionResponse
    // The check ignores case, so "SUCCESS" counts; a null transaction or status shows the failed
    // icon and text.
    val success = "success".equals(transaction?.status, ignoreCase = true)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding((layout?.padding?.toIntOrNull() ?: 16).dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Image(
            painter = painterResource(if (success) R.drawable.ic_success_icon else R.drawable.ic_failed_icon),
            contentDescription = null,
            modifier = Modifier.size(64.dp)
        )
        Text(stringResource(if (success) R.string.transaction_successful else R.string.transaction_failed))
        // Uses the config label, else the string resource, followed by the ID or "N/A".
        Text(
            text = "${layout?.transactionIDText?.value ?: stringResource(R.string.transaction_id)} ${transaction?.transactionId ?: "N/A"}",
            fontSize = (layout?.transactionIDText?.fontSize?.toIntOrNull() ?: 14).sp
        )
        Text(
            text = "${layout?.transactionTypeText?.value ?: stringResource(R.string.transaction_type)} ${transaction?.transactionType ?: "N/A"}",
            fontSize = (layout?.transactionTypeText?.fontSize?.toIntOrNull() ?: 14).sp
        )
        Text("${stringResource(R.string.transaction_amount)}${transaction?.transactionAmount ?: "N/A"}")
        ConfigButton(layout?.viewTxnDetailButton?.text, layout?.viewTxnDetailButton?.viewTxnDetailBtnColor,
            layout?.viewTxnDetailButton?.shape, stringResource(R.string.transaction_details)) { showDetails.value = true }
        // Printing runs in the composition's scope, which is cancelled when this screen leaves
        // composition.
        ConfigButton(layout?.printButton?.text, layout?.printButton?.printBtnColor, layout?.printButton?.shape,
            stringResource(R.string.transaction_receipt)) { scope.launch { ContextInitializer(context)() } }
        ConfigButton(layout?.downloadButton?.text, layout?.downloadButton?.downloadBtnColor,
            layout?.downloadButton?.shape, "Connect Printer") { showPrinters.value = true }
        ConfigButton(layout?.finishButton?.text, layout?.finishButton?.finishBtnColor, layout?.finishButton?.shape,
            "Finish", FinishActivityLambda(context))
    }

    if (showDetails.value) {
        PriceDialog(onDismiss = { showDetails.value = false }, theme = layout?.closeButton)
    }
    if (showPrinters.value) {
        // The paired list is read again on each recomposition while the dialog shows; the cast
        // requires this screen to be hosted by MatmActivity, otherwise it throws
        // ClassCastException.
        PrinterPairDialog(viewModel, pairedPrinters(), showPrinters) { address ->
            scope.launch { ConnectPrinterAction(context as MatmActivity, address, context, viewModel, connecting).connect() }
        }
    }
}

/** The addresses of the paired Bluetooth devices; none when there is no Bluetooth adapter. */
private fun pairedPrinters(): ArrayList<String> =
    ArrayList(BluetoothAdapter.getDefaultAdapter()?.bondedDevices.orEmpty().map { it.address })

/** A button drawn as the UI config gives it: text, colour and corner radii. */
@Composable
private fun ConfigButton(text: ButtonText?, color: String?, shape: ButtonShape?, default: String, onClick: () -> Unit) {
    // Each corner is parsed separately: "8" gives 8.dp, and a missing or non-numeric radius gives
    // 4.dp.
    val radius = shape?.cornerRadius
    // A colour string that parseColor cannot read, such as "#12", throws IllegalArgumentException;
    // a null colour uses the theme's primary colour.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color?.let { Color(android.graphics.Color.parseColor(it)) } ?: MaterialTheme.colors.primary,
            contentColor = Color.White
        ),
        shape = RoundedCornerShape(
            topStart = (radius?.topLeftRadius?.toIntOrNull() ?: 4).dp,
            topEnd = (radius?.topRightRadius?.toIntOrNull() ?: 4).dp,
            bottomEnd = (radius?.bottomRightRadius?.toIntOrNull() ?: 4).dp,
            bottomStart = (radius?.bottomLeftRadius?.toIntOrNull() ?: 4).dp
        )
    ) {
        // The text falls back to the caller's default label, and the font size to 14 sp.
        Text(text?.value ?: default, fontSize = (text?.fontSize?.toIntOrNull() ?: 14).sp)
    }
}
