package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/**
 * Gson model for transaction ID text, with optional string fontSize and value.
 */
data class TransactionIDText(
    @SerializedName("fontSize") val fontSize: String? = null,
    @SerializedName("value") val value: String? = null
)
