package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation composable content for the Error Screen, wrapped in the slide-in content.
 */
internal val SecondNavComposableContent: @Composable (NavBackStackEntry) -> Unit = {
    MatmServiceScreens.AnimatedSlideInContent(ComposableLambdaHolder.secondComposable)
}
