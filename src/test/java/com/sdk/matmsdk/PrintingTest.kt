/*
 * Exercises receipt printing against PrinterServiceStandIn, registered as the service bound for
 * BaseBinder's component. That service records each call as a string such as "printString[...]",
 * which the tests parse. ReceiptPrinter runs on its own thread, and print() waits for that thread
 * and for the main looper. Other tests cover the Printer client's enum-to-code mapping, the PAX
 * PrinterHelper call order, and ConnectPrinterAction's connect outcomes. Shop and brand names are
 * set because the receipt prints them as its first and last lines.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageInfo
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode
import com.isu.printer_library.vriddhi.PrinterDevice
import com.pax.neptunelite.api.NeptuneLiteUser
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import jalrarix.sdk4.base.PrinterServiceStandIn
import jalrarix.sdk4.libbasebinder.BaseBinder
import jalrarix.sdk4.libbasebinder.Printer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PrintingTest {
    private val service = PrinterServiceStandIn()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Any bindService to this component connects to the registered service, which is where
        // BaseBinder.init binds.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).setComponentNameAndServiceForBindService(
            ComponentName(BaseBinder.SERVICE_PACKAGE, BaseBinder.SERVICE_CLASS), service)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MatmSdkConstants.SHOP_NAME = "Shop"
        MatmSdkConstants.BRAND_NAME = "Brand"
    }

    /**
     * Copies the call list under its lock because the print thread may still be appending to it.
     */
    private fun calls() = synchronized(service.calls) { ArrayList(service.calls) }

    /** Runs a receipt print to its end; returns the texts printed and the last toast. */
    private fun print(): Pair<List<String>, String?> {
        // The toast is reset so a toast left by an earlier print cannot pass as this print's
        // result.
        ShadowToast.reset()
        val thread = ReceiptPrinter(activity)
        service.calls.clear()
        thread.start()
        waitFor("the print thread") { !thread.isAlive }
        // Idling the main looper runs toasts the print thread posted before the result is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Keeps only the first argument of each printString call: the text between "[" and the
        // first comma.
        val texts = calls().filter { it.startsWith("printString") }.map { it.substringAfter("[").substringBefore(",") }
        return texts to ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun receiptPrintsItsLinesInOrderThenFeedsPaper() {
        // ReceiptPrinter reads the transaction from this static field.
        MatmSdkConstants.matmTransactionResponse = MatmTransactionResponse(flag = "success", TRANSACTION_ID = "T1",
            TRANSACTION_TYPE = "cash", TRANSACTION_AMOUNT = "250", RRN_NO = "R1", AMOUNT = "900", MID = "M1", TID = "D1",
            CARD_TYPE = "visa", CARD_NUMBER = "4111", date_time = "2026-12-13 10:00")
        val (texts, toast) = print()
        // "cash" is printed as Cash Withdrawal and the card type in upper case. Amounts get " Rs."
        // after the colon, and the brand line ends with three newlines.
        assertEquals(listOf("Shop", "RECEIPT", "SUCCESS", "", "Txn ID: T1", " Date/Time: 2026-12-13 10:00", "RRN No.: R1",
            "MID: M1", "Terminal ID: D1", "Card No.: 4111", "Card Type: VISA", "Balance Amount:  Rs.900",
            "Txn Type: Cash Withdrawal", "Transaction Amount:  Rs.250", "Thank you", "Brand\n\n\n"), texts)
        // The paper feed after the lines is 27.
        assertEquals("printPaper[27]", calls().first { it.startsWith("printPaper") })
        assertTrue(calls().last().startsWith("printFinish"))
        assertEquals("Print Finish", toast)

        MatmSdkConstants.matmTransactionResponse = MatmTransactionResponse(flag = "failure", TRANSACTION_TYPE = "be", AMOUNT = "900")
        // A feed result of 138 ends the print with the "Out of Paper" toast; a "failure" flag
        // prints FAILED and N/A amounts, and type "be" prints Balance Enquiry.
        service.feedResult = 138
        val (failed, feedToast) = print()
        assertEquals(listOf("FAILED", "Balance Amount: N/A", "Txn Type: Balance Enquiry", "Transaction Amount: N/A"),
            failed.filter { it in listOf("FAILED", "Balance Amount: N/A", "Txn Type: Balance Enquiry", "Transaction Amount: N/A") })
        assertEquals("Out of Paper", feedToast)
    }

    @Test
    fun printerStatusInitFailureAndNoTransactionPrintNothing() {
        MatmSdkConstants.matmTransactionResponse = MatmTransactionResponse(flag = "success")
        // Each nonzero printer status stops the print before printInit with its own toast; 7 here
        // gets the generic Printer Error.
        for ((status, message) in listOf(1 to "Parameter error", 138 to "Out of Paper", 139 to "Overheat", 7 to "Printer Error")) {
            service.status = status
            val (texts, toast) = print()
            assertEquals(message, toast)
            assertTrue(texts.isEmpty() && calls().none { it.startsWith("printInit") })
        }
        service.status = 0
        // A failing init prints nothing and toasts the init failure.
        service.initResult = -1
        assertEquals(emptyList<String>() to "Printer initialization failed", print())

        service.initResult = 0
        MatmSdkConstants.matmTransactionResponse = null
        // With no transaction, init still runs but no text is printed.
        assertTrue(print().first.isEmpty())
        assertTrue(calls().any { it.startsWith("printInit") })
    }

    @Test
    fun printerClientSendsEnumCodesAndMeasuresLines() {
        var bound: Printer? = null
        // Printer is built on another thread because BaseBinder.getBinder waits for the connection
        // only off the main thread. On the main thread it returns null until the main looper
        // delivers the connection.
        val binding = Thread { bound = Printer(activity) }.apply { start() } // as ReceiptPrinter: off the main thread
        waitFor("the printer service") { !binding.isAlive }
        val printer = bound!!
        service.calls.clear()
        printer.printImage(null, 5, Printer.Align.RIGHT)
        printer.printBarCodeBase("123", Printer.BarcodeType.CODE_128, Printer.BarcodeWidth.LARGE, 50, 1)
        printer.print2StringInLine("L", "R", 0.5f, Printer.Font.SERIF, 20, Printer.Align.CENTER, true, false, false)
        printer.initBlueToothPrint(null)
        printer.finishUSBPrint()
        printer.setPrintFontType(activity, "")
        printer.enableCustomFont(true)
        // legacy graphics measure one pixel a character: 100 -> 1 line, 768 -> 2, 1000 -> 384*2 + 232 -> 3.5
        for (n in listOf(100, 768, 1000)) printer.printString("a".repeat(n), Printer.Font.MONOSPACE, 24, Printer.Align.LEFT, false, false, false)
        printer.printString("o", Printer.Font.SONG, 20, Printer.Align.RIGHT, false, false, false, true)
        printer.printString("o", Printer.Font.SONG, 20, Printer.Align.LEFT, false, false, false, true)
        val calls = calls()
        // Enum codes as sent: RIGHT is 2 and CENTER 1, CODE_128 and LARGE are both 4, and SERIF is
        // 2. Bluetooth init and finish are control codes 1 and 10, and the font type for "" and
        // custom font on are [0] and [1].
        assertEquals(listOf("printImage[null, 5, 2]", "printBarCodeBase[123, 4, 4, 50, 1]",
            "print2StringInLine[L, R, 0.5, 2, 20, 1, true, false, false]", "blueToothPrintControl[1, null]",
            "blueToothPrintControl[10, null]", "printString_TypeFace[[0]]", "printString_TypeFace[[1]]"), calls.take(7))
        // The fourth field of each printString call is the measured line count, 1.0, 2.0 and 3.5
        // for the three lengths.
        assertEquals(listOf(1.0f, 2.0f, 3.5f), calls.drop(7).take(3).map { it.split(", ")[3].toFloat() })
        assertTrue(calls.drop(7).take(3).all { it.split(", ").let { p -> p[4] == "1" && p[6] == "0" } })
        // With the trailing true, RIGHT sends 0 and LEFT sends 2 in the seventh field, whereas
        // LEFT without it sent 0 above.
        assertEquals(listOf("0", "2"), calls.drop(10).map { it.split(", ")[6] })
    }

    @Test
    fun paxPrinterHelperDrivesTheDalPrinterInOrder() {
        NeptuneLiteUser.printerCalls.clear()
        // Without the DAL service package installed, getDal returns null and shows this toast.
        assertNull(DalProvider.getDal(activity))
        assertEquals("error occurred,DAL is null.", ShadowToast.getTextOfLatestToast())
        PrinterHelper.initPrinter(activity) // no DAL: nothing to init, and no crash

        // Installing the DAL service package is what lets initPrinter obtain a DAL.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = NeptuneLiteUser.DAL_SERVICE_PACKAGE })
        PrinterHelper.initPrinter(activity)
        PrinterHelper.setFont(EFontTypeAscii.FONT_16_24, EFontTypeExtCode.FONT_24_24)
        PrinterHelper.printText("hello")
        PrinterHelper.setLeftIndent(5)
        PrinterHelper.feedPaper(30)
        PrinterHelper.resetInvert()
        PrinterHelper.resetSpacing()
        PrinterHelper.startPrint()
        // Each PrinterHelper call produces one DAL call in the same order; resetInvert sends
        // invert false and resetSpacing sends spaceSet 0 0.
        assertEquals(listOf("init", "fontSet FONT_16_24 FONT_24_24", "printStr hello", "leftIndent 5", "step 30",
            "invert false", "spaceSet 0 0", "start"), NeptuneLiteUser.printerCalls)
    }

    @Test
    fun connectPrinterActionKeepsThePrinterOrToastsTheFailure() {
        // The activity is created but not shown, so its launch flow does not run.
        val matm = Robolectric.buildActivity(MatmActivity::class.java).create().get() // created, not shown: no flow runs
        val viewModel = ViewModelProvider(matm)[AuthTestViewModel::class.java]
        val connecting = mutableStateOf(false)
        val address = "00:11:22:33:AA:BB"
        // Runs one connect, checks it flipped the connecting flag, and returns the latest toast.
        fun connect(to: String = address): String? {
            val before = connecting.value
            runBlocking { ConnectPrinterAction(matm, to, matm, viewModel, connecting).connect() }
            assertEquals(!before, connecting.value)
            return ShadowToast.getTextOfLatestToast()
        }
        // An entry in PrinterDevice.failures for the address makes the connect fail with that
        // message, and each message leads to its own toast; other messages give Unable to connect.
        PrinterDevice.failures[address] = "read failed: Service discovery failed"
        assertEquals("Not Connected\n$address is unreachable or off otherwise it is connected with other device", connect())
        PrinterDevice.failures[address] = "Device or resource busy"
        assertEquals("the device is already connected", connect())
        PrinterDevice.failures[address] = "socket closed"
        assertEquals("Unable to connect", connect())
        PrinterDevice.failures.clear()
        assertEquals("Unable to connect", connect("not an address"))
        // None of the failed attempts left a printer stored on the activity.
        assertNull(MatmActivity.getPrinter(matm))

        assertEquals("Connected with $address", connect())
        // A successful connect stores one printer, reachable both through MatmActivity and through
        // PrinterHolder.
        assertSame(MatmActivity.getPrinter(matm), PrinterHolder.PrinterAccess.getPrinter())
        assertTrue(MatmActivity.getPrinter(matm) != null)
    }
}
