/*
 * Wraps a dismiss lambda as a function type and forwards each call.
 */
package com.sdk.matmsdk

class DismissCallback(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
