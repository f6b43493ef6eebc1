package com.sdk.matmsdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sdk.matmsdk.ui.MatmActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

const val INTEGRATED_APP = "com.matm.integratedmatmsdkv2"
const val SMART_APP = "com.iserveu.smartmatmsdkv2"

/** Runs the main looper (frames included) until the condition holds or 10 s have passed. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** Installs a card-service app with a launcher activity, as the device would have it. */
fun installServiceApp(packageName: String) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val component = ComponentName(packageName, "$packageName.MainActivity")
    val pm = shadowOf(context.packageManager)
    pm.addActivityIfNotPresent(component)
    pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
    })
}

/** Starts MatmActivity as the host app does. */
fun launchMatm(data: String, encrypted: Boolean = false): ActivityController<MatmActivity> {
    val intent = Intent(ApplicationProvider.getApplicationContext(), MatmActivity::class.java)
        .putExtra(MatmActivity.EXTRA_DATA, data)
        .putExtra(MatmActivity.EXTRA_ENCRYPTION, encrypted)
    return Robolectric.buildActivity(MatmActivity::class.java, intent).setup()
}
