/*
 * Function object that takes a composer and an int, ignores the int, and calls
 * MatmServiceScreens.MatmServiceNavHost with the stored controller, view model and data. The
 * stored flags are passed on with their lowest bit set.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

internal class MainNavHostWrapper(
    val changedFlags: Int,
    val navController: NavHostController,
    val viewModel: AuthTestViewModel,
    val data: String
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, unused: Int) {
        val changedFlags = this.changedFlags or 1
        MatmServiceScreens.MatmServiceNavHost(
            changedFlags = changedFlags,
            composer = composer,
            navController = this.navController,
            viewModel = this.viewModel,
            data = this.data
        )
    }
}
