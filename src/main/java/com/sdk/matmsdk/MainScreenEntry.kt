/*
 * Builds the main screen's navigation destination. It ignores the back stack entry and wraps the
 * MainScreenContent body in a composable lambda that is passed to AnimatedSlideInContent, so the
 * main screen always appears with the slide-in container around it.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

/**
 * A lambda that encapsulates the main screen entry in the navigation graph.
 */
internal class MainScreenEntry(
    private val viewModel: AuthTestViewModel,
) : Lambda<Unit>(3), Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(it: NavBackStackEntry, `$composer`: Composer, `$changed`: Int) {
        // The composableLambda key is a fixed integer, so every call uses the same group key for
        // this body.
        AnimatedSlideInContent(
            content = composableLambda(`$composer`, -819896119, true, MainScreenContent(viewModel)),
            `$composer` = `$composer`,
            `$changed` = 6
        )
    }
}
