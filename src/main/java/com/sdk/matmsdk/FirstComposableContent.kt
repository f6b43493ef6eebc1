package com.sdk.matmsdk

import androidx.compose.runtime.Composable

/**
 * Composable content for the Default Screen.
 */
internal val FirstComposableContent: @Composable () -> Unit = {
    DefaultScreen()
}
