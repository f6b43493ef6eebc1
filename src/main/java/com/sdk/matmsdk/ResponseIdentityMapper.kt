/*
 * Identity transform that returns each PressState unchanged.
 */
package com.sdk.matmsdk

internal val ResponseIdentityMapper: (PressState) -> PressState = { it }
