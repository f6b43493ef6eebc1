package com.sdk.matmsdk

import android.app.Activity
import android.content.Intent
import com.sdk.matmsdk.utils.constants.MatmOnFinishListener
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import standin.LocalServers

/**
 * The README's example: plays the host app on a POS terminal (model A910). Run it with
 * `mvn -q test -Dtest=ReadmeExample`.
 */
@RunWith(RobolectricTestRunner::class)
class ReadmeExample {
    @Test
    fun run() {
        // use closes the servers even when the run fails; the credentials must match the launch
        // data's clientID and clientSecret.
        LocalServers("demo-client", "demo-secret").use { servers ->
            // Point the SDK's URLs at the local stand-ins.
            MatmSdkConstants.AUTH_TEST_URL = servers.baseUrl() + "auth_test"
            MatmSdkConstants.UI_BASE_URL = servers.baseUrl()
            // A910 takes the terminal path, with no location permission step before auth.
            ShadowBuild.setModel("A910")
            // Installed so the launch reaches the service app instead of an install dialog.
            installServiceApp(INTEGRATED_APP)

            // 1. The host app's listener.
            MatmSdkConstants.MATMOnFinishListener = object : MatmOnFinishListener {
                override fun onMatmSDKFinish(data: String) = println("onMatmSDKFinish: $data")
                override fun onMatmSDKFailure(data: String) = println("onMatmSDKFailure: $data")
            }
            // 2. Start the SDK with the launch data.
            val launchData = JSONObject()
                .put("brand_name", "Demo Brand").put("shop_name", "Demo Shop").put("device_type", "A910")
                .put("transactionType", "cash").put("transactionAmount", "500").put("clientRefID", "REF-1")
                .put("clientID", "demo-client").put("clientSecret", "demo-secret").put("apiUserName", "demo-admin")
            val activity = launchMatm(launchData.toString()).get()

            // 3. The card-service app is launched once the auth test passed; answer as it would.
            waitFor("the service app's launch") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            // Consumed so its intent can be answered below.
            val request = shadowOf(activity).nextStartedActivityForResult
            println("service app started: ${request.intent.component?.packageName}, " +
                    "dataToService=${request.intent.getStringExtra("dataToService")}")
            // Amounts come as 12-digit cent strings: "000000050000" is 500.00 and "000000250075"
            // is 2500.75.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                .putExtra("flag", "success").putExtra("status_code", "00")
                .putExtra("TRANSACTION_ID", "TXN123").putExtra("TRANSACTION_TYPE", "cash")
                .putExtra("TRANSACTION_AMOUNT", "000000050000").putExtra("RRN_NO", "412345678901")
                .putExtra("AMOUNT", "000000250075").putExtra("CARD_NUMBER", "XXXX-XXXX-XXXX-1234"))
            // The response is set once the result is handled, so non-null marks the transaction
            // screen.
            waitFor("the transaction screen") { MatmSdkConstants.matmTransactionResponse != null }
        }
    }
}
