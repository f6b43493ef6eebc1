/*
 * Adapts callers that hold a Composer and changed flags to this package's composables. runWith
 * invokes a composable lambda directly with that composer and those flags. The top-level overloads
 * wrap a single composable call in such a lambda, and the two objects reorder their arguments into
 * the same path.
 */
package com.sdk.matmsdk

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavHostController

// Plain overloads through which the compiled-form lambda classes run composables with the composer
// they are given. They stay out of the files of the composables they call, whose JVM signatures
// they share.

@Suppress("UNCHECKED_CAST")
private fun runWith(content: @Composable () -> Unit, composer: Composer, changed: Int) =
    (content as (Composer, Int) -> Unit)(composer, changed)

@Suppress("UNCHECKED_CAST")
internal fun AnimatedSlideInContent(content: ComposableLambda, `$composer`: Composer, `$changed`: Int) {
    val body = content as @Composable () -> Unit
    // Inside the lambda the one-argument overload is resolved, so this does not call itself.
    runWith({ AnimatedSlideInContent(body) }, `$composer`, `$changed`)
}

internal fun MatmScreen(
    rootNavController: NavHostController,
    viewModel: AuthTestViewModel,
    data: String?,
    `$composer`: Composer,
    `$changed`: Int
) = runWith({ MatmScreen(rootNavController, viewModel, data) }, `$composer`, `$changed`)

internal fun BluetoothPrintScreen(viewModel: AuthTestViewModel, `$composer`: Composer, `$changed`: Int) =
    runWith({ BluetoothPrintScreen(viewModel) }, `$composer`, `$changed`)

object AppSession {
    fun openAppStore(context: Context) = com.sdk.matmsdk.openAppStore(context)

    // composer!! throws NullPointerException when no composer is passed.
    fun MatmScreen(
        changedFlags: Int,
        composer: Composer?,
        navController: NavHostController,
        viewModel: AuthTestViewModel,
        data: String
    ) = com.sdk.matmsdk.MatmScreen(navController, viewModel, data, composer!!, changedFlags)
}

object MatmServiceScreens {
    /**
     * This is called from composition, unlike the bridges, so it forwards content unchanged.
     */
    @Composable
    fun AnimatedSlideInContent(content: @Composable () -> Unit) = com.sdk.matmsdk.AnimatedSlideInContent(content)

    /**
     * Takes the same argument order as AppSession.MatmScreen but draws the nav host instead.
     */
    fun MatmServiceNavHost(
        changedFlags: Int,
        composer: Composer?,
        navController: NavHostController,
        viewModel: AuthTestViewModel,
        data: String
    ) = runWith({ com.sdk.matmsdk.MatmServiceNavHost(navController, viewModel, data) }, composer!!, changedFlags)
}
