package com.sdk.matmsdk

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

internal class NavHostBuilderLambda(
    val changedFlags: Int,
    val navController: NavHostController,
    val viewModel: AuthTestViewModel,
    val data: String
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Registers four destinations; each route string must match the names used when navigating, or
     * navigation to it fails.
     */
    override operator fun invoke(builder: NavGraphBuilder) {
        // The starting-screen entry receives the same flags, controller, view model and data this
        // builder was created with.
        builder.composable(
            route = "matmService_screen",
            content = NavEntryContent(
                changed = changedFlags,
                navController = navController,
                viewModel = viewModel,
                data = data
            ) as @Composable (NavBackStackEntry) -> Unit
        )
        
        // Shares the same AuthTestViewModel, so dialog changes here are seen by the first screen.
        builder.composable(
            route = "transaction_screen",
            content = MainScreenEntry(
                viewModel = viewModel
            ) as @Composable (NavBackStackEntry) -> Unit
        )
        
        // Both error routes use fixed shared composables and get no view model or data.
        builder.composable(
            route = "error_screen",
            content = ComposableLambdaHolder.firstNavComposable
        )
        
        builder.composable(
            route = "error_screen2",
            content = ComposableLambdaHolder.secondNavComposable
        )
    }
}
