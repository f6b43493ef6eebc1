/*
 * Gson envelope for ui_json and version; missing keys stay null, and toString labels it Data.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class UiDataEnvelope(
    @SerializedName("ui_json")
    val uiJson: MatmData? = null,
    @SerializedName("version")
    val version: String? = null
) {
    override fun toString(): String = "Data(uiJson=$uiJson, version=$version)"
}
