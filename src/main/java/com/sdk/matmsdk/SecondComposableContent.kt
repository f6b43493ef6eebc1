package com.sdk.matmsdk

import androidx.compose.runtime.Composable

/**
 * Composable content for the Error Screen.
 */
internal val SecondComposableContent: @Composable () -> Unit = {
    ErrorScreen()
}
