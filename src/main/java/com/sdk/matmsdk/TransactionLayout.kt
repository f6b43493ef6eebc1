/*
 * Holds the Gson-mapped layout settings for a transaction view, with one nullable field per JSON
 * key that defaults to null. The class is not a data class, so its equality, hash and text form
 * are written by hand over the same nine fields in the same order.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

class TransactionLayout(
    @SerializedName("TransactionTypeText") val transactionTypeText: TransactionTypeText? = null,
    @SerializedName("padding") val padding: String? = null,
    @SerializedName("ViewTxnDetailButton") val viewTxnDetailButton: ViewTxnDetailButton? = null,
    @SerializedName("FinishButton") val finishButton: FinishButton? = null,
    @SerializedName("PrintButton") val printButton: PrintButton? = null,
    @SerializedName("DownloadButton") val downloadButton: DownloadButton? = null,
    @SerializedName("TransactionIDText") val transactionIDText: TransactionIDText? = null,
    @SerializedName("Image") val image: CardTypeImage? = null,
    @SerializedName("CloseButton") val closeButton: CloseButton? = null
)
{
    /**
     * Prints each of the nine fields through its own toString; a null field prints as null.
     */
    override fun toString(): String {
        return "Column(transactionTypeText=${this.transactionTypeText}, padding=${this.padding}, viewTxnDetailButton=${this.viewTxnDetailButton}, finishButton=${this.finishButton}, printButton=${this.printButton}, downloadButton=${this.downloadButton}, transactionIDText=${this.transactionIDText}, image=${this.image}, closeButton=${this.closeButton})"
    }

    /**
     * Folds the field hashes in declaration order. Before each field is added, the running value
     * is multiplied by 31, and a null field adds 0. Overflow wraps silently. Example: if only
     * padding is set, with hash h, the result is h times 31 to the seventh power.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + (this.transactionTypeText?.hashCode() ?: 0)
        result = result * 31 + (this.padding?.hashCode() ?: 0)
        result = result * 31 + (this.viewTxnDetailButton?.hashCode() ?: 0)
        result = result * 31 + (this.finishButton?.hashCode() ?: 0)
        result = result * 31 + (this.printButton?.hashCode() ?: 0)
        result = result * 31 + (this.downloadButton?.hashCode() ?: 0)
        result = result * 31 + (this.transactionIDText?.hashCode() ?: 0)
        result = result * 31 + (this.image?.hashCode() ?: 0)
        result = result * 31 + (this.closeButton?.hashCode() ?: 0)
        return result
    }

    /**
     * Two layouts are equal only when all nine fields match by their own equals, and two nulls
     * count as a match. This keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and other types before the field checks, so the smart cast lets them read
        // the other object's fields.
        if (other !is TransactionLayout) return false
        if (this.transactionTypeText != other.transactionTypeText) return false
        if (this.padding != other.padding) return false
        if (this.viewTxnDetailButton != other.viewTxnDetailButton) return false
        if (this.finishButton != other.finishButton) return false
        if (this.printButton != other.printButton) return false
        if (this.downloadButton != other.downloadButton) return false
        if (this.transactionIDText != other.transactionIDText) return false
        if (this.image != other.image) return false
        if (this.closeButton != other.closeButton) return false
        return true
    }
}
