/*
 * Finishes the context by casting it to Activity; any other context type throws.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context

internal class FinishActivityLambda(
    val context: Context
) : Function0<Unit> {
    override operator fun invoke() {
        (context as Activity).finish()
    }
}
