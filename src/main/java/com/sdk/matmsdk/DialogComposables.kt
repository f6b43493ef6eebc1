/*
 * Holds fixed composable lambdas with hardcoded English text for dialog slots. The ones with a
 * RowScope receiver fit button slots laid out in a row. The ones without a receiver render titles
 * and message bodies. Each is a single Text, created once on the object and reused on every
 * composition.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object DialogComposables {
    val exitButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Exit")
    }

    val alertTitleComposable: @Composable () -> Unit = {
        Text(text = "Alert")
    }

    val deviceNotFoundComposable: @Composable () -> Unit = {
        Text(text = "Device type not found")
    }

    val locationDeniedComposable: @Composable () -> Unit = {
        Text(text = "Location Permission Denied")
    }

    val locationPermissionComposable: @Composable () -> Unit = {
        Text(text = "To use this app, please enable location permission.")
    }

    val okButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Ok")
    }

    /**
     * Renders a Text with no characters, so a button slot still gets content but shows nothing.
     */
    val emptyButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "")
    }

    /**
     * Same text as alertTitleComposable, but drawn in red.
     */
    val redAlertTitleComposable: @Composable () -> Unit = {
        Text(text = "Alert", color = Color.Red)
    }

    val installAppComposable: @Composable () -> Unit = {
        Text(text = "Please install the MATM SERVICE application")
    }

    val okTextButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Ok")
    }

    val cancelButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }
}
