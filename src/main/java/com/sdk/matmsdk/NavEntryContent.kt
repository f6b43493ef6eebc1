/*
 * Builds a navigation destination that wraps NavGraphContent in the animated slide-in container.
 * The four constructor values are the outer change mask, the nav controller, the view model and
 * the data string. They are passed unchanged into NavGraphContent, which later hands them to
 * MatmScreen. This call's own back stack entry and change flags are not used at all.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

/**
 * A lambda that encapsulates the content of a navigation graph entry in a NavHost.
 */
internal class NavEntryContent(
    private val changed: Int,
    private val navController: NavHostController,
    private val viewModel: AuthTestViewModel,
    private val data: String,
) : Lambda<Unit>(3), Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // A new NavGraphContent is built on each call from the stored values and handed over under
        // a fixed key.
        AnimatedSlideInContent(
            content = composableLambda(
                `$composer`,
                -819895521,
                true,
                NavGraphContent(changed, navController, viewModel, data)
            ),
            `$composer` = `$composer`,
            `$changed` = 0x00000006
        )
    }
}
