/*
 * Sets up the navigation host for the service screens and a reusable slide-and-fade entry
 * animation. MatmServiceNavHost starts at "matmService_screen" and pads for the status and
 * navigation bars. It builds its graph through NavHostBuilderLambda, passing the controller, the
 * view model and the launch data, with null data replaced by an empty string.
 * AnimatedSlideInContent wraps content so that it slides in from 300px to the right and fades in
 * over 600 ms.
 */
package com.sdk.matmsdk

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@RequiresApi(Build.VERSION_CODES.S)
@Composable
fun MatmServiceNavHost(
    rootNavController: NavHostController,
    viewModel: AuthTestViewModel,
    data: String?
) {

    NavHost(
        navController = rootNavController,
        startDestination = "matmService_screen",
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
        builder = NavHostBuilderLambda(0, rootNavController, viewModel, data ?: "")
    )
}

@Composable
fun AnimatedSlideInContent(content: @Composable () -> Unit) {
    val enterTransition = slideInHorizontally(
        animationSpec = tween(600),
        initialOffsetX = { 300 } // 300px to the right
    ) + fadeIn(animationSpec = tween(600))


    // The exit takes 300 ms, half the enter time, and moves left, so leaving content travels the
    // opposite way from entering content.
    val exitTransition =
        slideOutHorizontally(
            animationSpec = tween(300),
            targetOffsetX = { -300 } // exit to the left
        ) + fadeOut(animationSpec = tween(300))

    // The remembered state starts false and its target is set to true on each composition, so
    // AnimatedVisibility plays the enter transition once on first appearance; later assignments of
    // true change nothing.
    val targetState = remember { MutableTransitionState(false) }
     targetState.targetState = true

    AnimatedVisibility(
        visibleState = targetState,
        enter = enterTransition,
        exit = exitTransition
    ) {
        content()
    }
}
