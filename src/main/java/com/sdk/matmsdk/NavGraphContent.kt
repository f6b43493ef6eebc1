/*
 * Composable body that draws MatmScreen with the captured controller, view model and data string,
 * or skips the group when the flags allow it.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

internal class NavGraphContent(
    private val changed: Int,
    private val navController: NavHostController,
    private val viewModel: AuthTestViewModel,
    private val data: String,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int): Unit {
        // This is the same skip test as the main screen body, written with xor: the masked flags
        // xor 2 is zero only when they equal 2.
        if (`$changed` and 0x0000000b xor 0x00000002 != 0 || `$composer`.skipping != true) {
            // The last argument comes from the mask captured at construction, not from this call's
            // flags. For changed = 0x380, shr 3 gives 0x70, and 0x70 keeps 0x70, and or 0x208
            // gives 0x278.
            MatmScreen(
                navController,
                viewModel,
                data,
                `$composer`,
                changed shr 3 and 0x00000070 or 0x00000208
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
