/*
 * Composable body for the main screen that draws BluetoothPrintScreen with the held view model on
 * each call, unless the incoming change flags and the composer together allow the group to be
 * skipped.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * A lambda that provides the content for the main screen.
 */
internal class MainScreenContent(private val viewModel: AuthTestViewModel) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Draws unless both conditions for skipping hold: the masked flags equal 2 and the
        // composer reports skipping.
        if ((`$changed` and 0x0000000B != 2 || !`$composer`.skipping)) {
            BluetoothPrintScreen(
                viewModel = viewModel,
                `$composer` = `$composer`,
                `$changed` = 8,
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
