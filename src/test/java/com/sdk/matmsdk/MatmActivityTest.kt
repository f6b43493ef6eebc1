package com.sdk.matmsdk

import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import standin.LocalServers

@RunWith(RobolectricTestRunner::class)
class MatmActivityTest {
    private lateinit var servers: LocalServers

    @Before
    fun setUp() {
        servers = LocalServers("client-1", "secret-1")
        MatmSdkConstants.AUTH_TEST_URL = servers.baseUrl() + "auth_test"
        MatmSdkConstants.UI_BASE_URL = servers.baseUrl()
    }

    @After
    fun tearDown() = servers.close()

    private fun launchData(deviceType: String) = JSONObject()
        .put("device_type", deviceType).put("clientID", "client-1").put("clientSecret", "secret-1")
        .put("apiUserName", "admin1").put("transactionType", "cash").put("transactionAmount", "500")
        .toString()

    @Test
    fun posLaunchPassesAuthAndStartsTheServiceApp() {
        ShadowBuild.setModel("A910")
        installServiceApp(INTEGRATED_APP)
        val data = launchData("A910")
        val activity = launchMatm(data).get()

        waitFor("the service app's launch") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(INTEGRATED_APP, started.component?.packageName)
        assertEquals(data, started.getStringExtra("dataToService"))
        val auth = servers.requests.first { it.path == "/auth_test" }
        assertEquals("client-1", auth.headers["Client_id"]?.first())
    }
}
