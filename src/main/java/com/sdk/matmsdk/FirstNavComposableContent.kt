package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation composable content for the Default Screen, wrapped in the slide-in content.
 */
internal val FirstNavComposableContent: @Composable (NavBackStackEntry) -> Unit = {
    MatmServiceScreens.AnimatedSlideInContent(ComposableLambdaHolder.firstComposable)
}
