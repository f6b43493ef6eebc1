/*
 * Checks the crash-log upload end to end against a local HTTP server that both base URLs are
 * pointed at. CFAnalyticsLogAPI posts a form field crashLog holding JSON device details, and its
 * success and error lambdas push their text into a blocking queue. The test thread blocks on that
 * queue, so it can assert on the asynchronous answer. The TEST and PRODUCTION environments are
 * told apart only by the request path.
 */
package com.cashfree.pg

import com.cashfree.pg.data.remote.api.BaseAPI
import android.os.Build
import com.cashfree.pg.data.model.CrashLog
import com.cashfree.pg.data.remote.api.CFAnalyticsLogAPI
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LocalServers
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CrashLogUploadTest {
    private lateinit var servers: LocalServers
    private val answers = LinkedBlockingQueue<String>()

    @Before
    fun setUp() {
        servers = LocalServers("-", "-")
        BaseAPI.TEST_BASE_URL = servers.baseUrl()
        BaseAPI.PROD_BASE_URL = servers.baseUrl()
    }

    @After
    fun tearDown() = servers.close()

    private fun send(environment: String): String {
        CFAnalyticsLogAPI().sendLogs(CrashLog(), CFAnalyticsLogAPI.LogType.CRASH, environment,
            { answers.add("success $it") }, { answers.add("error $it") })
        // Waits up to 10 s for a listener to answer; a timeout returns null and the !! then fails
        // the test instead of letting it hang.
        return answers.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun theCrashLogIsPostedAsAFormAndTheListenersHearTheAnswer() {
        // The success text shows the listener receives the server's JSON reply, which echoes the
        // device model.
        assertEquals("success " + JSONObject().put("status", "OK").put("deviceModel", Build.MODEL), send("TEST"))
        val request = servers.requests.single()
        assertEquals("POST /billpay/sdk-util-log", "${request.method} ${request.path}")
        // The body is form-encoded, so the crashLog= prefix is stripped and the rest URL-decoded
        // before it is parsed as JSON.
        val log = JSONObject(URLDecoder.decode(request.body.removePrefix("crashLog="), "UTF-8"))
        assertEquals(Build.VERSION.SDK_INT.toString(), log.getString("osVersion"))
        assertEquals(listOf(Build.BRAND, Build.MODEL, System.getProperty("os.name"), "1.7.21"),
            listOf(log.getString("deviceName"), log.getString("deviceModel"), log.getString("platform"), log.getString("sdkVersionName")))
        assertTrue(log.getString("date").matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))

        assertTrue(send("PRODUCTION").startsWith("success"))
        // A PRODUCTION upload posts to /sdk-util-log without the /billpay prefix that TEST used.
        assertEquals("/sdk-util-log", servers.requests.last().path)

        // Nothing listens on port 1 of the loopback address, so the connection is refused and the
        // error lambda answers.
        BaseAPI.PROD_BASE_URL = "http://127.0.0.1:1/"
        assertTrue(send("PRODUCTION").startsWith("error"))
    }
}
