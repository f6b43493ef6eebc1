/*
 * Gson model for a button's shape, color, text and icon; every field is nullable and defaults to
 * null when its key is absent.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class ViewTxnDetailButton(
    @SerializedName("Shape")
    val shape: ButtonShape? = null,
    @SerializedName("viewTxnDetailBtnColor")
    val viewTxnDetailBtnColor: String? = null,
    @SerializedName("Text")
    val text: ButtonText? = null,
    @SerializedName("Icon")
    val icon:String?=null
)
