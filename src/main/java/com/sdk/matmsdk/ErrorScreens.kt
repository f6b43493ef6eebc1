/*
 * Two error screens share one layout: a failure icon and title, the message, and a button labelled
 * with the exit string that runs FinishActivityLambda. DefaultScreen shows the stored error text,
 * or a fixed fallback when none is stored. ErrorScreen always adds the "Error: " prefix, so a null
 * ERROR_2_DATA shows "Error: null".
 */
package com.sdk.matmsdk

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

/** error_screen: the service app's errorResponse. */
@Composable
fun DefaultScreen() = ServiceErrorContent(MatmSdkConstants.ERROR_DATA ?: "Something went wrong")

/** error_screen2: the service app's error1Response. */
@Composable
fun ErrorScreen() = ServiceErrorContent("Error: ${MatmSdkConstants.ERROR_2_DATA}")

@Composable
private fun ServiceErrorContent(message: String) {
    val context = LocalContext.current
    // Centred vertically, with 16 dp between the icon, the texts and the button.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Image(painterResource(R.drawable.ic_failed_icon), contentDescription = null, modifier = Modifier.size(64.dp))
        Text(stringResource(R.string.transaction_failed))
        Text(message)
        Button(onClick = FinishActivityLambda(context)) { Text(stringResource(R.string.exit)) }
    }
}
