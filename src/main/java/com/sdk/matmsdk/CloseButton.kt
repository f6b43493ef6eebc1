/*
 * Gson model for a close button's color, shape and text, all optional.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class CloseButton(
    @SerializedName("closeBtnColor") val closeBtnColor: String? = null,
    @SerializedName("Shape") val shape: ButtonShape? = null,
    @SerializedName("Text") val text: ButtonText? = null
)
