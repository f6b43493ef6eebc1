/*
 * Data classes for the card-service app's result and the UI server's config.
 * MatmTransactionResponse keeps the result's field names as they arrive and adds readable getters
 * over them. The config classes map JSON keys through SerializedName, so their property names can
 * differ from the keys.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/** The card-service app's answer, one field per result extra. */
data class MatmTransactionResponse(
    val flag: String? = null,
    val TRANSACTION_ID: String? = null,
    val TRANSACTION_TYPE: String? = null,
    val TRANSACTION_AMOUNT: String? = null,
    val RRN_NO: String? = null,
    val RESPONSE_CODE: String? = null,
    val APP_NAME: String? = null,
    val AID: String? = null,
    val AMOUNT: String? = null,
    val MID: String? = null,
    val TID: String? = null,
    val TXN_ID: String? = null,
    val INVOICE: String? = null,
    val CARD_TYPE: String? = null,
    val APPR_CODE: String? = null,
    val CARD_NUMBER: String? = null,
    val CARD_HOLDERNAME: String? = null,
    val status_code: String? = null,
    val date_time: String? = null
) {
    /**
     * BluetoothPrintScreen compares this to "success", ignoring case.
     */
    val status get() = flag
    val transactionId get() = TRANSACTION_ID
    val transactionType get() = TRANSACTION_TYPE
    val transactionAmount get() = TRANSACTION_AMOUNT
    val rrn get() = RRN_NO
    val mid get() = MID
    val terminalId get() = TID
    val cardNumber get() = CARD_NUMBER
    val cardType get() = CARD_TYPE
    /**
     * Reads AMOUNT, not TRANSACTION_AMOUNT.
     */
    val balanceAmount get() = AMOUNT
    val dateTime get() = date_time
    /**
     * Gives the same value as transactionAmount.
     */
    fun amount() = TRANSACTION_AMOUNT
}

/** The UI server's answer. */
data class TransactionResponse(@SerializedName("result") val result: UiDataEnvelope? = null)

/** What the UI server is asked with. */
data class AuthCredentials(
    @SerializedName("adminName") val adminName: String,
    @SerializedName("bankCode") val bankCode: String
)

/**
 * The keys are capitalised, as in the bundled config: "Shape" and "Text".
 */
data class FinishButton(
    @SerializedName("Shape") val shape: ButtonShape? = null,
    @SerializedName("Text") val text: ButtonText? = null,
    @SerializedName("finishBtnColor") val finishBtnColor: String? = null
)

/** Corner radii in whole dp, as strings. */
data class CornerRadius(
    @SerializedName("topLeftRadius") val topLeftRadius: String? = null,
    @SerializedName("topRightRadius") val topRightRadius: String? = null,
    @SerializedName("bottomLeftRadius") val bottomLeftRadius: String? = null,
    @SerializedName("bottomRightRadius") val bottomRightRadius: String? = null
)

/**
 * Holds only the corner radii.
 */
data class ButtonShape(@SerializedName("cornerRadius") val cornerRadius: CornerRadius? = null)

/**
 * fontSize is parsed to whole sp: "14" gives 14.sp, and a missing or non-numeric value falls back
 * to 14.
 */
data class ButtonText(
    @SerializedName("value") val value: String? = null,
    @SerializedName("fontSize") val fontSize: String? = null
)
