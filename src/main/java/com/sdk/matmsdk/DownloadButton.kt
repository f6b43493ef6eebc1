/*
 * Holds optional download-button settings (shape, colour, text and icon) read from the JSON keys
 * named in each SerializedName annotation; any missing key stays null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class DownloadButton(
    @SerializedName("Shape")
    val shape: ButtonShape? = null,

    @SerializedName("downloadBtnColor")
    val downloadBtnColor: String? = null,

    @SerializedName("Text")
    val text: ButtonText? = null,

    @SerializedName("Icon")
    val icon: String? = null,
)
