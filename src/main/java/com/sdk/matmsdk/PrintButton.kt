/*
 * Gson-mapped print button style whose JSON keys come from SerializedName; every field is
 * nullable, so missing keys stay null.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class PrintButton(
    @SerializedName("Shape") val shape: ButtonShape? = null,
    @SerializedName("Text") val text: ButtonText? = null,
    @SerializedName("printBtnColor") val printBtnColor: String? = null,
    @SerializedName("Icon") val icon: String? = null
) {
    // printBtnColor comes first here, unlike the constructor order
    override fun hashCode(): Int {
        // Null fields add 0, so a button with only printBtnColor set hashes to that string's hash
        // times 31 cubed.
        var result = printBtnColor?.hashCode() ?: 0
        result = result * 31 + (shape?.hashCode() ?: 0)
        result = result * 31 + (text?.hashCode() ?: 0)
        return result * 31 + (icon?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "PrintButton(printBtnColor=$printBtnColor, shape=$shape, text=$text, icon=$icon)"
}
