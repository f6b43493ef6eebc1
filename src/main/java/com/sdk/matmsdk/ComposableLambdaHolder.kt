/*
 * Exposes four screen lambdas through one object: two plain composables, and two that take a
 * NavBackStackEntry, ignore it and wrap the matching plain content in the slide-in content.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds the reusable composable lambdas for the fixed screen content.
 */
internal object ComposableLambdaHolder {
    val firstComposable: @Composable () -> Unit = FirstComposableContent

    val secondComposable: @Composable () -> Unit = SecondComposableContent

    val firstNavComposable: @Composable (NavBackStackEntry) -> Unit = FirstNavComposableContent

    val secondNavComposable: @Composable (NavBackStackEntry) -> Unit = SecondNavComposableContent
}
