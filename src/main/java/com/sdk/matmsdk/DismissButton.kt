/*
 * Renders an elevated, padded text button on a teal_700 background that runs the caller's
 * callback; its label comes from DialogComposables.okTextButtonComposable.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

class DismissButton(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        // The callback given at construction is invoked on each click, so whoever builds the
        // button decides what confirming does.
        TextButton(
            onClick = { onClick() },
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorResource(id = R.color.teal_700),
            ),
            elevation = ButtonDefaults.elevation(10.dp),
            content = DialogComposables.okTextButtonComposable,
        )
    }
}
