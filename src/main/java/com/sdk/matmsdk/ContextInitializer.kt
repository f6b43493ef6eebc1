/*
 * Hands the stored context to PrinterScreens.printTransactionReceipt when invoked from a
 * coroutine.
 */
package com.sdk.matmsdk

import android.content.Context

class ContextInitializer(private val context: Context) {
    suspend operator fun invoke() {
        PrinterScreens.printTransactionReceipt(context)
    }
}
