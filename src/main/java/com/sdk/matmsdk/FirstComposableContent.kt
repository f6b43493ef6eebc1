package com.sdk.matmsdk

import androidx.compose.runtime.Composable

// ============ First Screen Content ============

/**
 * Composable content for the Default Screen.
 */
internal val FirstComposableContent: @Composable () -> Unit = {
    DefaultScreen()
}
