package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/**
 * Gson model mapping the JSON key "Column" to an optional layout.
 */
data class MatmUi(
    @SerializedName("Column") val column: TransactionLayout? = null
)
