/*
 * Shows a message in the theme's secondaryVariant color and the poppins_regular font, switching to
 * a fixed generic phrase when the message is empty.
 */
package com.sdk.matmsdk

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

class MessageText(private val message: String) {
    @Composable
    operator fun invoke() {
        // Only a zero-length string takes the fallback; a blank one such as " " is shown as it is.
        if (message.isNotEmpty()) {
            Text(
                text = message,
                color = MaterialTheme.colors.secondaryVariant,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
            )
        } else {
            Text(
                text = "Something went wrong",
                color = MaterialTheme.colors.secondaryVariant,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
            )
        }
    }
}
