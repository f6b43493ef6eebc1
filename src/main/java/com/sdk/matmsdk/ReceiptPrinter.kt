/*
 * Prints a transaction receipt on a background thread through the Printer binder library. run()
 * creates the printer, sets the print type and reads the printer status. Only a status of 0 leads
 * to initPrinter(), which initialises the printer, clears its data cache and then calls
 * printReceipt() on a 0 result. printReceipt() reads the shared transaction response from
 * MatmSdkConstants and lays out the header, details and footer before feeding paper. Every user
 * message is a toast posted to the UI thread, so the context must be an Activity.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import jalrarix.sdk4.libbasebinder.Printer

class ReceiptPrinter(
    private val context: Context,
) : Thread() {
    /**
     * Created in run() and reused by initPrinter() and printReceipt(); it stays null until run()
     * executes.
     */
    private var printer: Printer? = null

    override
    /**
     * Start this with start(), not run(): run() does the status check, init and printing
     * synchronously, so calling it directly would do all of that on the caller's thread.
     */
    fun run() {
        printer = Printer(context)
        try {
            // A RemoteException here is only logged, so the status check below still runs.
            printer!!.setPrintType(0)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        try {
            // Check printer status
            val status = intArrayOf(0)
            // The status code is read back from index 0 of the array passed in. If the array is
            // left untouched, its starting 0 falls into the OK branch.
            printer?.getPrinterStatus(status)
            Log.e("TAG", "Printer Status is ${status[0]}")
            // Only 0 goes on to printing. The codes 1, 138 and 139 get their own messages, and any
            // other code, such as 2, shows "Printer Error".
            when (status[0]) {
                0 -> {
                    Log.e("TAG", "check printer status: Printer status OK")
                    // initPrinter() runs on this same worker thread, so init and printing also
                    // stay off the UI thread.
                    initPrinter()
                }

                1 -> {
                    showPrinterStatus("Parameter error")
                }

                138 -> {
                    showPrinterStatus("Out of Paper")
                }

                139 -> {
                    showPrinterStatus("Overheat")
                }

                else -> {
                    showPrinterStatus("Printer Error")
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Needs the printer already created by run(); called directly, the non-null assertion throws
     * and the exception is logged and shown as a printer error.
     */
    fun initPrinter() {
        try {
            // Initialize printer
            val initResult = printer!!.printInit()
            Log.e("TAG", "startPrinting: Printer init result $initResult")
            // The cache is cleared whatever the init result, before deciding whether to print.
            printer!!.clearPrintDataCache()

            // Only a 0 init result prints; any other value shows a toast and nothing is printed.
            if (initResult == 0) {
                printReceipt()
            } else {
                (context as Activity).runOnUiThread {
                    Toast.makeText(context, "Printer initialization failed", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showPrinterStatus("Printer Error")
        }
    }

    /**
     * Posts the toast to the UI thread because run() executes on the worker thread; the log line
     * is written on the calling thread.
     */
    fun showPrinterStatus(message: String) {
        (context as Activity).runOnUiThread {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        Log.e("TAG", "Printer status: $message")
    }

    /**
     * When the shared response is null, nothing is printed and no message is shown.
     */
    fun printReceipt() {
        val response = MatmSdkConstants.matmTransactionResponse
        response?.let {
            // A null balance or "N/A" in any case becomes "N/A", so this only normalises spelling:
            // "n/a" prints as "N/A".
            val balanceAmount = response.balanceAmount?.takeIf {
                !"N/A".equals(it, ignoreCase = true)
            } ?: "N/A"

            // Null, "0", "N/A" or "null" in any case all print as "N/A". For example, "500" stays
            // "500" and "0" becomes "N/A".
            val transactionAmount = response.transactionAmount?.takeIf {
                !"0".equals(it, ignoreCase = true) &&
                        !"N/A".equals(it, ignoreCase = true) &&
                        !"null".equals(it, ignoreCase = true)
            } ?: "N/A"

            // Any exception while printing, including one from a null printer, is logged and shown
            // as "Printer Error".
            try {

                printer!!.setGrayLevel(1)
                // Header
                printer!!.printStringExt(
                    MatmSdkConstants.SHOP_NAME,
                    0, 0f, 2.0f, Printer.Font.SANS_SERIF, 28, Printer.Align.CENTER, true, false, true
                )
                // Title
                printer!!.printString(
                    context.resources.getString(R.string.receipt),
                    24, Printer.Align.CENTER, true, false
                )
                // Only a case-insensitive "success" prints the success title; a null status or any
                // other value prints the failed one.
                printer!!.printString(
                    context.resources.getString(
                        if ("success".equals(
                                response.status,
                                true
                            )
                        ) R.string.success else R.string.failed
                    ),
                    24, Printer.Align.CENTER, true, false
                )
                // The empty string prints as a spacer line between the title and the details.
                printer!!.printString(
                    "",
                    15,
                    Printer.Align.CENTER, true, false
                )

                // Transaction details
                printer!!.printString(
                    "${context.resources.getString(R.string.txn_id)}${response.transactionId ?: "N/A"}",
                    20, Printer.Align.LEFT, false, false
                )
                printer!!.printString(
                    " ${context.resources.getString(R.string.date_time)}${response.dateTime ?: "N/A"}",
                    20, Printer.Align.LEFT, false, false
                )
                printer!!.printString(
                    "${context.resources.getString(R.string.rrn_no)}${response.rrn ?: "N/A"}",
                    20, Printer.Align.LEFT, false, false
                )
                printer!!.printString(
                    "${context.resources.getString(R.string.mid)}${response.mid ?: "N/A"}",
                    20,
                    Printer.Align.LEFT,
                    false,
                    false
                )
                printer!!.printString(
                    "${context.resources.getString(R.string.terminal_id)} ${response.terminalId ?: "N/A"}",
                    20, Printer.Align.LEFT, false, false
                )
                printer!!.printString(
                    "${context.resources.getString(R.string.card_no)} ${response.cardNumber ?: "N/A"}",
                    20, Printer.Align.LEFT, false, false
                )
                // The card type is upper-cased, so "rupay" prints as "RUPAY"; a null type prints
                // "N/A".
                val cardType = response.cardType?.uppercase() ?: "N/A"
                printer!!.printString(
                    "${context.resources.getString(R.string.card_type)} $cardType",
                    20, Printer.Align.LEFT, false, false
                )
                // The balance is hidden only when the status is "failure". A status such as
                // "pending" prints the failed title above but still shows the balance.
                val balanceLine = if ("failure".equals(response.status, ignoreCase = true)) {
                    "${context.resources.getString(R.string.balance_amount)}N/A"
                } else {
                    "${context.resources.getString(R.string.balance_amount)} Rs.$balanceAmount"
                }
                printer!!.printString(balanceLine, 20, Printer.Align.LEFT, false, false)
                // The if both prints the type line and yields the amount line, so the type always
                // prints before the amount. Any type other than "cash", including null, takes the
                // second branch and prints "N/A" for the amount.
                val amountLine = if ("cash".equals(response.transactionType, ignoreCase = true)) {
                    printer!!.printString(
                        context.resources.getString(R.string.txn_type_cw),
                        20,
                        Printer.Align.LEFT,
                        false,
                        false
                    )
                    "${context.resources.getString(R.string.transaction_amount)} Rs.$transactionAmount"
                } else {
                    printer!!.printString(
                        context.resources.getString(R.string.txn_type_be),
                        20,
                        Printer.Align.LEFT,
                        false,
                        false
                    )
                    "${context.resources.getString(R.string.transaction_amount)}N/A"
                }
                printer!!.printString(amountLine, 20, Printer.Align.LEFT, false, false)


                // Footer
                printer!!.printStringExt(
                    context.resources.getString(R.string.thank_you),
                    0, 0f, 2.0f, Printer.Font.SANS_SERIF, 22, Printer.Align.RIGHT, true, true, false
                )
                // The trailing newlines add blank lines after the brand name before paper is fed.
                printer!!.printStringExt(
                    "${MatmSdkConstants.BRAND_NAME}\n\n\n",
                    0, 0f, 2.0f, Printer.Font.SANS_SERIF, 20, Printer.Align.RIGHT, false, true, false
                )

                // Printer status and finish
                val status = printer!!.printPaper(27)
                // The paper-feed result is mapped with the same codes as the status check in
                // run(), with 0 reported as "Print Finish".
                val statusText = when (status) {
                    0 -> "Print Finish"
                    138 -> "Out of Paper"
                    139 -> "Overheat"
                    1 -> "Parameter error"
                    else -> "Printer Error"
                }

                showPrinterStatus(statusText)
                // printFinish() runs after any paper feed that did not throw, whatever status code
                // it returned.
                printer!!.printFinish()

            } catch (e: Exception) {
                e.printStackTrace()
                showPrinterStatus("Printer Error")

            }
        }
    }
}
