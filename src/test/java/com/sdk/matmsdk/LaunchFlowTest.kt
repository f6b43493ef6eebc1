/*
 * Drives MatmActivity through its launch under Robolectric, with the auth and UI URLs pointed at
 * local servers. It covers parsing plain or Base64 launch data, the auth check, and the location
 * request on the SM-G991B model. It also covers starting the card-service app for a result, and
 * the dialogs for refusal, auth failure and a missing service app. Helpers start the activity and
 * wait for the next activity started for a result, skipping permission requests. Another helper
 * answers a permission request by granting or denying every permission asked. MatmSdkConstants
 * fields are static, so values parsed at one launch stay visible to later launches in the same
 * test.
 */
package com.sdk.matmsdk

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.util.Base64
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private lateinit var servers: LocalServers
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so the system service is looked up again on each access.
     */
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun setUp() {
        // The server accepts only client-1 and secret-1, which data() sends by default; passing
        // secret "wrong" makes the auth check fail.
        servers = LocalServers("client-1", "secret-1")
        MatmSdkConstants.AUTH_TEST_URL = servers.baseUrl() + "auth_test"
        MatmSdkConstants.UI_BASE_URL = servers.baseUrl()
        // A910 is the default model; tests that reach the location flow switch to SM-G991B first.
        ShadowBuild.setModel("A910")
    }

    @After
    fun tearDown() = servers.close()

    /**
     * Builds the smallest launch JSON the tests need; deviceType and secret can be overridden per
     * call.
     */
    private fun data(deviceType: String = "A910", secret: String = "secret-1") = JSONObject()
        .put("device_type", deviceType).put("clientID", "client-1").put("clientSecret", secret)
        .put("apiUserName", "admin1").toString()

    private fun start(data: String, encrypted: Boolean = false): MatmActivity {
        val intent = Intent(app, MatmActivity::class.java)
            .putExtra(MatmActivity.EXTRA_DATA, data).putExtra(MatmActivity.EXTRA_ENCRYPTION, encrypted)
        var activity: MatmActivity? = null
        // onActivity runs synchronously here, so activity is set before it is returned; the !!
        // fails the test if it was not.
        ActivityScenario.launch<MatmActivity>(intent).onActivity { activity = it }
        return activity!!
    }

    /**
     * Waits for an activity started for a result, consumes it and returns its intent, so the next
     * call sees the following start.
     */
    private fun launched(activity: Activity): Intent {
        waitFor("an activity started for a result") {
            val next = shadowOf(activity).peekNextStartedActivityForResult()
            // requestPermissions is started for a result too; it is answered apart
            if (next?.intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                // Reading this property pops the permission request off the queue; returning false
                // keeps waiting for the real launch.
                shadowOf(activity).nextStartedActivityForResult
                false
            } else next != null
        }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun answerPermissions(activity: Activity, granted: Boolean) {
        waitFor("the permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Permissions are granted on the application before the result is delivered, so a later
        // permission check by the activity agrees with the result.
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same result, so the array is as long as the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    private fun lastLocation(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; time = System.currentTimeMillis()
    }

    @Test
    fun launchDataIsParsedPlainOrBase64AndBadDataStillShowsTheScreen() {
        installServiceApp(INTEGRATED_APP)
        val full = JSONObject(data()).put("brand_name", "B").put("shop_name", "S").put("skipReceipt", true)
            .put("is_beta_user", true).put("paramB", "pb").put("paramC", "pc").put("transactionType", "cash")
            .put("transactionAmount", "75").put("applicationType", "at").put("userName", "u")
            .put("device_name", "dn").put("headerSecrets", "hs").put("passKey", "pk").put("clientRefID", "r1")
            .put("loginID", "l1").toString()
        // The launch string is forwarded verbatim to the service app as dataToService.
        assertEquals(full, launched(start(full)).getStringExtra("dataToService"))
        val auth = servers.requests.first { it.path == "/auth_test" }.headers
        // Each header is expected once; a missing header maps to null and fails the comparison.
        assertEquals(listOf("client-1", "secret-1", "admin1"), listOf("Client_id", "Client_secret", "Apiusername").map { auth[it]?.single() })
        with(MatmSdkConstants) {
            // apiUserName fills both API_USER_NAME and ADMIN_NAME, which is why admin1 appears
            // twice.
            assertEquals(listOf("B", "S", "A910", "pb", "pc", "cash", "75", "at", "u", "dn", "hs", "pk", "client-1",
                "secret-1", "r1", "admin1", "admin1", "l1"),
                listOf(BRAND_NAME, SHOP_NAME, DEVICE_TYPE, PARAM_B, PARAM_C, TRANSACTIONTYPE, TRANSACTIONAMOUNT,
                    APPLICATION_TYPE, USERNAME_FROM_CORE_APP, DEVICE_NAME, HEADER_SECRETS, PASS_KEY, CLIENT_ID,
                    CLIENT_SECRET, CLIENT_REF_ID, API_USER_NAME, ADMIN_NAME, LOGIN_ID))
            assertTrue(SKIP_RECEIPT && IS_BETA_USER)
        }

        // NO_WRAP keeps the encoded text on one line with no trailing newline.
        val encoded = Base64.encodeToString(JSONObject(data()).put("shop_name", "Encoded").toString().toByteArray(), Base64.NO_WRAP)
        val intent = launched(start(encoded, encrypted = true))
        assertEquals("Encoded", MatmSdkConstants.SHOP_NAME)
        // With encryption on, the still-encoded string is passed through, and supportEncryption
        // tells the service app to decode it.
        assertEquals(encoded, intent.getStringExtra("dataToService"))
        assertTrue(intent.getBooleanExtra("supportEncryption", false))

        // unparsable data is only logged: the screen runs on with the previous launch's values
        val activity = start("not json")
        assertEquals("not json", launched(activity).getStringExtra("dataToService"))
        // The unparsable launch left SHOP_NAME at the value set by the previous, encoded launch.
        assertEquals("Encoded", MatmSdkConstants.SHOP_NAME)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun otherModelsAskForLocationThenLaunchWithLatitudeAndLongitude() {
        ShadowBuild.setModel("SM-G991B")
        installServiceApp(INTEGRATED_APP)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastLocation(12.97, 77.59))
        val activity = start(data())
        // Before permission is answered, the processing message shows and, as the next line
        // checks, no auth request has been sent.
        waitFor("Processing, please wait…") { shows(activity, "Processing, please wait…") }
        assertTrue(servers.requests.none { it.path == "/auth_test" })
        answerPermissions(activity, granted = true)

        val intent = launched(activity)
        // The last known GPS location is copied into the launch extras; 1e-9 is the allowed error
        // on the doubles.
        assertEquals(12.97, intent.getDoubleExtra("latitude", 0.0), 1e-9)
        assertEquals(77.59, intent.getDoubleExtra("longitude", 0.0), 1e-9)
        waitFor("no " + "Processing, please wait…") { !shows(activity, "Processing, please wait…") }
    }

    @Test
    fun gpsOffOpensLocationSettingsAndGpsOnAfterwardsFetchesTheLocation() {
        ShadowBuild.setModel("SM-G991B")
        installServiceApp(INTEGRATED_APP)
        // Permissions are granted in advance, so no request appears and the first started activity
        // is the location settings screen.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val activity = start(data())
        val settings = launched(activity)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastLocation(1.5, 2.5))
        // RESULT_CANCELED is enough: once GPS is on, the activity reads the location and then
        // launches with latitude 1.5.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(1.5, launched(activity).getDoubleExtra("latitude", 0.0), 1e-9)
    }

    @Test
    fun refusedPermissionShowsTheRetryDialogWhoseExitCloses() {
        ShadowBuild.setModel("SM-G991B")
        val activity = start(data())
        answerPermissions(activity, granted = false)
        // A refused permission leads to a dialog with this text, and its Exit button finishes the
        // activity.
        waitFor("the retry dialog") { shows(activity, "To use this app, please enable location permission.") }
        click(activity, "Exit")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun authFailureShowsTheServerMessageAndItsButtonCloses() {
        installServiceApp(INTEGRATED_APP)
        // With the wrong secret, the server's refusal text is shown and no service app is started.
        val refused = start(data(secret = "wrong"))
        waitFor("the server's message") { shows(refused, "Invalid client credentials") }
        assertNull(shadowOf(refused).peekNextStartedActivityForResult())
        click(refused, "Ok")
        assertTrue(refused.isFinishing)

        // Port 1 refuses the connection, so a message containing "Failed to connect" is shown
        // instead of the service app.
        MatmSdkConstants.AUTH_TEST_URL = "http://127.0.0.1:1/auth_test"
        val unreachable = start(data())
        waitFor("the connection error") { nodes(unreachable).any { it.text()?.contains("Failed to connect") == true } }
        assertNull(shadowOf(unreachable).peekNextStartedActivityForResult())
    }

    @Test
    fun deviceTypePicksTheServiceApp() {
        installServiceApp(INTEGRATED_APP)
        installServiceApp(SMART_APP)
        // Each device type picks one of the two installed service apps: Wiseasy and tps900 the
        // integrated app, PAX and morefun the smart app.
        for ((type, pkg) in listOf("Wiseasy" to INTEGRATED_APP, "tps900" to INTEGRATED_APP,
                "PAX" to SMART_APP, "morefun" to SMART_APP)) {
            // The type is the assertion message, so a failure names the device type that went
            // wrong.
            assertEquals(type, pkg, launched(start(data(deviceType = type))).component?.packageName)
        }
        // An unknown device type only raises a toast and starts nothing.
        val activity = start(data(deviceType = "verifone"))
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "device type not found" }
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun missingServiceAppShowsTheInstallDialogs() {
        // With no service app installed, an integrated type shows an install dialog whose Ok
        // finishes the activity.
        val integrated = start(data(deviceType = "A910"))
        waitFor("the install dialog") { shows(integrated, "Please install the MATM SERVICE application") }
        click(integrated, "Ok")
        assertTrue(integrated.isFinishing)

        // For the smart type, Download now opens an ACTION_VIEW intent, and both it and Not now
        // finish the activity.
        val smart = start(data(deviceType = "pax"))
        click(smart, "Download now")
        assertEquals(Intent.ACTION_VIEW, shadowOf(smart).nextStartedActivity.action)
        assertTrue(smart.isFinishing)

        val notNow = start(data(deviceType = "pax"))
        click(notNow, "Not now")
        assertTrue(notNow.isFinishing)
    }
}
