/*
 * Checks how MatmActivity gets its UI config from a local server. A fetched layout sets the
 * transaction screen's labels; a server error, a null result or an unreachable server fall back to
 * the bundled static data; a config is reused for the same admin. setUp points the SDK's URLs at
 * the local server and clears the cached admin and config held in MatmSdkConstants, so each test
 * starts with a fetch. loaded() starts the activity and waits until its view model holds a config.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics: the details dialog's rows fit its card
class UiConfigTest {
    private lateinit var servers: LocalServers
    /**
     * The layout served for HDFC: the transaction id label "Bank Txn No:" and a close button
     * labelled "Done", both looked for on screen by the first test.
     */
    private val layout = """{"TransactionIDText":{"value":"Bank Txn No:","fontSize":"12"},
        "CloseButton":{"closeBtnColor":"#FF5722","Text":{"value":"Done"},
        "Shape":{"cornerRadius":{"topLeftRadius":"2","topRightRadius":"2","bottomLeftRadius":"2","bottomRightRadius":"2"}}}}"""

    @Before
    fun setUp() {
        // The credentials match the clientID and clientSecret that data() sends.
        servers = LocalServers("client-1", "secret-1")
        servers.uiLayouts["HDFC"] = layout
        MatmSdkConstants.AUTH_TEST_URL = servers.baseUrl() + "auth_test"
        MatmSdkConstants.UI_BASE_URL = servers.baseUrl()
        MatmSdkConstants.BANK_CODE = "HDFC"
        // The third test shows that a matching previous admin skips the fetch, so stale values
        // would hide requests.
        MatmSdkConstants.PREVIOUS_USER_ID = ""
        MatmSdkConstants.uiResponseData = null
        // The same model as the device_type in data().
        ShadowBuild.setModel("A910")
    }

    @After
    fun tearDown() = servers.close()

    private fun data(admin: String) = JSONObject().put("device_type", "A910").put("clientID", "client-1")
        .put("clientSecret", "secret-1").put("apiUserName", admin).toString()

    /**
     * Keeps only config fetches, leaving out the auth_test calls.
     */
    private fun uiRequests() = servers.requests.filter { it.path == "/fetch_ui" }

    /** Starts MatmActivity and returns its view model once the UI config has landed. */
    private fun loaded(admin: String): Pair<MatmActivity, AuthTestViewModel> {
        val activity = launchMatm(data(admin)).get()
        val viewModel = ViewModelProvider(activity)[AuthTestViewModel::class.java]
        // The value turns non-null both for a fetched config and for the fallback, which the
        // second test relies on.
        waitFor("the UI config") { viewModel.uiResponse.value != null }
        return activity to viewModel
    }

    /**
     * Parsed afresh at each use, so assertEquals needs TransactionResponse to compare by content.
     */
    private val static get() = Gson().fromJson(MatmSdkConstants.staticData, TransactionResponse::class.java)

    @Test
    fun theUiConfigIsFetchedAndLaysOutTheTransactionScreen() {
        installServiceApp(INTEGRATED_APP)
        val (activity, viewModel) = loaded("admin-1")
        // single() also proves there was exactly one fetch, and the body holds just adminName and
        // bankCode in that order.
        assertEquals(JSONObject().put("adminName", "admin-1").put("bankCode", "HDFC").toString(), uiRequests().single().body)
        assertEquals("Bank Txn No:", viewModel.uiResponse.value!!.result!!.uiJson!!.matmUi!!.column!!.transactionIDText!!.value)
        // The view model and the shared constant hold the very same object.
        assertSame(viewModel.uiResponse.value, MatmSdkConstants.uiResponseData)
        assertEquals("admin-1", MatmSdkConstants.PREVIOUS_USER_ID)

        waitFor("the service app's launch") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Feeds the launched service app a successful result with transaction id T1, which the
        // screen then shows after the configured label.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("flag", "success").putExtra("TRANSACTION_ID", "T1").putExtra("TRANSACTION_TYPE", "cash"))
        waitFor("the configured id line") { shows(activity, "Bank Txn No: T1") }
        click(activity, "Transaction Details") // the layout has no ViewTxnDetailButton: its default label
        click(activity, "Done", touch = true)
        // The label leaving the screen means the details dialog closed.
        waitFor("the details to close") { !shows(activity, "Done") }
    }

    @Test
    fun serverErrorUnreachableServerAndNullResultFallBackToTheBundledConfig() {
        assertEquals(static, loaded("").second.uiResponse.value) // the server refuses an empty admin name
        MatmSdkConstants.BANK_CODE = "NONE"
        assertEquals(static, loaded("admin-2").second.uiResponse.value) // no layout: a null result
        // Port 1 on the loopback address, where the connection fails.
        MatmSdkConstants.UI_BASE_URL = "http://127.0.0.1:1/"
        assertEquals(static, loaded("admin-3").second.uiResponse.value)
        assertEquals(static, MatmSdkConstants.uiResponseData)
    }

    @Test
    fun theSameAdminReusesTheCachedConfigAndAnEmptyOneAlwaysLoads() {
        val first = loaded("Admin-4").second.uiResponse.value
        // The names differ only in case and no second request is made, so the cached admin is
        // compared without regard to case.
        val cached = loaded("ADMIN-4").second.uiResponse.value
        assertEquals(1, uiRequests().size)
        assertSame(first, cached)

        loaded("")
        loaded("")
        // An empty admin name is never reused: the two empty launches add two requests to the
        // first one, three in all.
        assertEquals(3, uiRequests().size)
    }
}
