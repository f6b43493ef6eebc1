/*
 * Holds three optional card-image strings, one per card network, read from JSON by Gson using each
 * SerializedName key.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class CardTypeImage(
    @SerializedName("visaCard")
    val visaCard: String? = null,
    @SerializedName("rupayCard")
    val rupayCard: String? = null,
    @SerializedName("masterCard")
    val masterCard: String? = null,
)
