/*
 * Shows the stored transaction response in a fixed-size dialog that can be dismissed, with its
 * amount given a rupee prefix or replaced by a placeholder. Nothing is drawn while no response is
 * stored.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.sdk.matmsdk.utils.constants.MatmSdkConstants

@Composable
fun PriceDialog(onDismiss: () -> Unit, theme: CloseButton?) {
    val notAvailable = "N/A"
    // Returning early from the composable skips the dialog until a transaction response is set.
    val transactionResponse = MatmSdkConstants.matmTransactionResponse ?: return
    val amount = transactionResponse.amount()
    // A null amount gives "NA". "0", "N/A" or "null" in any letter case give "N/A", and "150"
    // becomes "₹150".
    val displayAmount = if (amount == null) {
        "NA"
    } else if (amount.equals("0", ignoreCase = true) || amount.equals(notAvailable, ignoreCase = true) || amount.equals("null", ignoreCase = true)) {
        notAvailable
    } else {
        "₹$amount"
    }
    Dialog(onDismissRequest = {
        onDismiss()
    }) {
        Card(
            modifier = Modifier
                .width(318.dp)
                .height(300.dp),
            shape = RoundedCornerShape(4.dp), elevation = 5.dp,
        ) {
            TransactionDetailsContent(
                theme = theme,
                onConfirm = onDismiss,
                transaction = transactionResponse,
                amount = displayAmount
            )
        }
    }
}
