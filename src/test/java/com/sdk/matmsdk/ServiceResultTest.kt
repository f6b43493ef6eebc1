/*
 * Checks how MatmActivity handles the card-service app's result: cancel, the two error extras,
 * success with and without Base64, the amount rules of buildCallbackJson, and the transaction
 * screen's buttons. answer() launches the activity, waits for the service app's start, and feeds
 * back a result code and intent. It then idles the main looper so the callbacks and screens
 * settle. The listener installed in setUp appends finish and failure payloads to two lists that
 * the tests inspect.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmOnFinishListener
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import jalrarix.sdk4.base.PrinterServiceStandIn
import jalrarix.sdk4.libbasebinder.BaseBinder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics: the details dialog's rows fit its card
class ServiceResultTest {
    private lateinit var servers: LocalServers
    private val finished = ArrayList<String>()
    private val failed = ArrayList<String>()

    @Before
    fun setUp() {
        servers = LocalServers("client-1", "secret-1")
        MatmSdkConstants.AUTH_TEST_URL = servers.baseUrl() + "auth_test"
        MatmSdkConstants.UI_BASE_URL = servers.baseUrl()
        // The transaction response is static and would otherwise carry over from an earlier test.
        MatmSdkConstants.matmTransactionResponse = null
        ShadowBuild.setModel("A910")
        installServiceApp(INTEGRATED_APP)
        MatmSdkConstants.MATMOnFinishListener = object : MatmOnFinishListener {
            override fun onMatmSDKFinish(data: String) { finished += data }
            override fun onMatmSDKFailure(data: String) { failed += data }
        }
    }

    @After
    fun tearDown() = servers.close()

    /**
     * skipReceipt is the only varying field; transactionAmount 500 and clientRefID REF-9 show up
     * again in the callback JSON.
     */
    private fun launchData(skipReceipt: Boolean = false) = JSONObject()
        .put("device_type", "A910").put("clientID", "client-1").put("clientSecret", "secret-1")
        .put("apiUserName", "admin1").put("brand_name", "Brand").put("shop_name", "Shop")
        .put("transactionAmount", "500").put("clientRefID", "REF-9").put("skipReceipt", skipReceipt).toString()

    /** Starts MatmActivity and answers the service app's launch with the given result. */
    private fun answer(resultCode: Int, result: Intent?, data: String = launchData(), encrypted: Boolean = false): MatmActivity {
        val activity = launchMatm(data, encrypted).get()
        waitFor("the service app's launch") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The started intent is consumed and answered with the given code and extras, as the
        // service app would answer.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, resultCode, result)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The amount is 12 zero-padded digits in cents, which buildCallbackJson turns into 123.45.
     */
    private fun success() = Intent().putExtra("flag", "success").putExtra("status_code", "00")
        .putExtra("TRANSACTION_ID", "TXN77").putExtra("TRANSACTION_TYPE", "cash")
        .putExtra("TRANSACTION_AMOUNT", "000000012345").putExtra("RRN_NO", "RRN1").putExtra("MID", "MID1")
        .putExtra("TID", "TID1").putExtra("CARD_NUMBER", "4111XXXX1111").putExtra("CARD_TYPE", "visa")

    @Test
    fun cancelOrNoDataClosesWithoutACallback() {
        // A cancel closes the activity, even with success extras, and calls neither listener
        // method.
        assertTrue(answer(Activity.RESULT_CANCELED, success()).isFinishing)
        assertTrue(finished.isEmpty() && failed.isEmpty())
    }

    @Test
    fun errorResponsesReachTheListenerAndTheirErrorScreens() {
        val first = answer(Activity.RESULT_OK, Intent().putExtra("errorResponse", "Card declined"))
        // The failure payload is JSON under the same key the service app used.
        assertEquals("{\"errorResponse\":\"Card declined\"}", failed.single())
        waitFor("error_screen") { shows(first, "Card declined") }
        click(first, "Exit")
        assertTrue(first.isFinishing)

        // error1Response shows its text with an "Error: " prefix and leaves the activity open,
        // unlike errorResponse, whose Exit closes it.
        val second = answer(Activity.RESULT_OK, Intent().putExtra("error1Response", "Reader fault"))
        assertEquals("{\"error1Response\":\"Reader fault\"}", failed.last())
        waitFor("error_screen2") { shows(second, "Error: Reader fault") }
        assertFalse(second.isFinishing)
        // A numeric extra is reported as the string "7".
        val coded = answer(Activity.RESULT_OK, Intent().putExtra("error1Response", 7)) // a numeric code
        assertEquals("{\"error1Response\":\"7\"}", failed.last())
        waitFor("error_screen2") { shows(coded, "Error: 7") }

        // With skipReceipt, the error still reaches the listener but the activity finishes without
        // an error screen.
        val skipped = answer(Activity.RESULT_OK, Intent().putExtra("errorResponse", "Timeout"), launchData(skipReceipt = true))
        assertEquals("{\"errorResponse\":\"Timeout\"}", failed.last())
        assertTrue(skipped.isFinishing)
    }

    @Test
    fun successReachesTheListenerBase64WhenEncryptedAndSkipReceiptCloses() {
        // Launch data sent with encryption on is Base64, and the finish payload then comes back
        // Base64 NO_WRAP as well.
        val data = Base64.encodeToString(launchData(skipReceipt = true).toByteArray(), Base64.NO_WRAP)
        val activity = answer(Activity.RESULT_OK, success(), data, encrypted = true)
        val json = JSONObject(String(Base64.decode(finished.single(), Base64.NO_WRAP)))
        assertEquals("success", json.getString("flag"))
        assertEquals("REF-9", json.getString("clientRefID"))
        assertEquals("00", json.getString("status_code"))
        val response = json.getJSONObject("responseData")
        assertEquals("123.45", response.getString("TRANSACTION_AMOUNT"))
        // With no AMOUNT extra, the remaining amount is reported as "0".
        assertEquals("0", response.getString("AMOUNT"))
        assertEquals("Brand", response.getString("brand_name"))
        assertEquals("Shop", response.getString("shop_name"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun buildCallbackJsonAmountRules() {
        // This value is the fallback when the result carries no transaction amount, giving
        // "500.00".
        MatmSdkConstants.TRANSACTIONAMOUNT = "500"
        fun amounts(txn: String?, remaining: String?) = buildCallbackJson(Intent()
            .putExtra("TRANSACTION_AMOUNT", txn).putExtra("AMOUNT", remaining))
            .let { it.getString("TRANSACTION_AMOUNT") to it.getString("AMOUNT") }
        // Twelve-digit values are read as cents: 000000012345 gives 123.45 and 000000250075 gives
        // 2500.75.
        assertEquals("123.45" to "2500.75", amounts("000000012345", "000000250075"))
        assertEquals("500.00" to "0", amounts(null, null))
        // Shorter values such as 77 and 12.5 pass through unchanged.
        assertEquals("77" to "12.5", amounts("77", "12.5"))
        // a 12-digit amount beyond Int's range keeps its cents; an unparsable one becomes 0.00
        assertEquals("9999999999.99" to "0.00", amounts("999999999999", "99999999999x"))
    }

    @Test
    fun successShowsTheTransactionScreenWhoseButtonsWork() {
        // Print Receipt binds through BaseBinder, so PrinterServiceStandIn is registered for that
        // component first.
        val printerService = PrinterServiceStandIn()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).setComponentNameAndServiceForBindService(
            ComponentName(BaseBinder.SERVICE_PACKAGE, BaseBinder.SERVICE_CLASS), printerService)
        val printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        // A bonded device is what makes Connect Printer list this address.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(printer))

        val activity = answer(Activity.RESULT_OK, success())
        assertEquals("TXN77", JSONObject(finished.single()).getJSONObject("responseData").getString("TRANSACTION_ID"))
        waitFor("the transaction screen") { shows(activity, "Transaction Successful") }
        assertTrue(shows(activity, "Transaction ID: TXN77"))

        click(activity, "View Details")
        // The details dialog shows the raw 12-digit amount after ₹, not the formatted one, and
        // "cash" as Cash Withdrawal.
        waitFor("the details") { shows(activity, "RRN1") && shows(activity, "Cash Withdrawal") && shows(activity, "₹000000012345") }
        click(activity, "Close", touch = true)
        waitFor("the details to close") { !shows(activity, "RRN1") }

        click(activity, "Print Receipt")
        // The call list is read under its lock because the print thread appends to it.
        waitFor("the receipt") { synchronized(printerService.calls) { printerService.calls.any { it.startsWith("printFinish") } } }

        click(activity, "Connect Printer")
        waitFor("the printer list") { shows(activity, "00:11:22:33:44:55") }
        click(activity, "00:11:22:33:44:55")
        waitFor("the connection toast") { ShadowToast.getTextOfLatestToast() == "Connected with 00:11:22:33:44:55" }
        // Choosing the listed device connects and stores the printer in PrinterHolder.
        assertTrue(PrinterHolder.PrinterAccess.getPrinter() != null)

        click(activity, "Finish")
        // Finish closes the activity.
        assertTrue(activity.isFinishing)
    }
}
