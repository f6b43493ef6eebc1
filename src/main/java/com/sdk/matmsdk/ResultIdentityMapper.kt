/*
 * Identity transform that returns each TransactionResponse unchanged.
 */
package com.sdk.matmsdk

internal val ResultIdentityMapper: (TransactionResponse) -> TransactionResponse = { it }
