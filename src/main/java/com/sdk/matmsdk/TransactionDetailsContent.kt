/*
 * Renders a transaction summary card in Jetpack Compose: a centred title and divider, then
 * label/value rows read from a MatmTransactionResponse, then a themed confirm button. Any missing
 * string field falls back to "N/A". The transaction type decides both the type label and whether
 * the passed amount is shown. The theme supplies the button colour and four corner radii as
 * strings, which are parsed during every composition, and a click only calls onConfirm.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TransactionDetailsContent(
    theme: CloseButton?, onConfirm: () -> Unit,
    transaction: MatmTransactionResponse, amount: String
) {
    // The 10.dp spacedBy gap goes between every child, including the divider and the button, so
    // the rows need no padding of their own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Transaction Details",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
        }
        Divider()

        // Each detail row uses SpaceBetween, which puts the label at the left edge and the value
        // at the right; a null value prints "N/A".
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "RRN",
                fontSize = 14.sp
            )
            Text(
                text = transaction.rrn ?: "N/A",
                fontSize = 14.sp
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("MID", fontSize = 14.sp)
            Text(
                text = transaction.mid ?: "N/A",
                fontSize = 14.sp
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Terminal ID", fontSize = 14.sp)
            Text(
                text = transaction.terminalId ?: "N/A",
                fontSize = 14.sp
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Card No.", fontSize = 14.sp)
            Text(
                text = transaction.cardNumber ?: "N/A",
                fontSize = 14.sp
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Transaction Type",
                fontSize = 14.sp
            )
            // The match ignores case, so "cash" or "CASH" gives Cash Withdrawal, and any other
            // value is labelled Balance Enquiry.
            Text(
                if (transaction.transactionType
                        .equals("cash", true)
                ) "Cash Withdrawal" else "Balance Enquiry",
                fontSize = 14.sp
            )
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Transaction Amount",
                fontSize = 14.sp
            )
            // This is the same test as the type row, so the amount argument appears only for cash
            // transactions; otherwise it is ignored and "N/A" is shown.
            Text(
                if (transaction.transactionType
                        .equals("cash", true)
                ) amount else "N/A",
                fontSize = 14.sp
            )
        }

        // Preconditions: theme and closeBtnColor must be non-null, or !! throws
        // NullPointerException. The string must also be a form parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException.
        val btnBgColor =
            Color(android.graphics.Color.parseColor(theme?.closeBtnColor!!))

        // After the !! checks, theme, shape and cornerRadius are smart-cast to non-null, which is
        // why the next lines drop the safe calls. Each radius must be an integer string: "12"
        // becomes 12.dp, while "12.5" or "" makes parseInt throw NumberFormatException.
        val tlr = Integer.parseInt(theme.shape?.cornerRadius?.topLeftRadius!!).dp
        val trr = Integer.parseInt(theme.shape.cornerRadius.topRightRadius!!).dp
        val blr = Integer.parseInt(theme.shape.cornerRadius.bottomLeftRadius!!).dp
        val brr = Integer.parseInt(theme.shape.cornerRadius.bottomRightRadius!!).dp

        // Corners are given as start/end, so in a right-to-left layout the theme's top-left radius
        // lands on the top-right corner. The height may grow past 30.dp, but the width stays fixed
        // at 95.dp.
        Button(
            modifier = Modifier
                .pressScale()
                .defaultMinSize(minHeight = 30.dp)
                .width(95.dp)
                .align(Alignment.CenterHorizontally),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 5.dp
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = btnBgColor,
                contentColor = Color.White
            ),
            shape = RoundedCornerShape(
                topStart = tlr,
                topEnd = trr,
                bottomEnd = brr,
                bottomStart = blr
            ),
            onClick = { onConfirm() }
        ) {
            // The label is delegated to ButtonLabelContent, which gets the same theme object.
            ButtonLabelContent(theme)
        }
    }
}
