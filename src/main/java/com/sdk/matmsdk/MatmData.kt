/*
 * Gson model for the optional matmUi section; toString labels it UiJson.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class MatmData(
    @SerializedName("matmUi")
    val matmUi: MatmUi? = null
) {
    override fun toString(): String = "UiJson(matmUi=$matmUi)"
}
