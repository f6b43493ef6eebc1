package com.sdk.matmsdk

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.sdk.matmsdk.ui.MatmActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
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

private fun Context.owner(): Context {
    var context = this
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    return context
}

/** The Compose nodes of the activity's windows, its dialogs' included. */
fun nodes(activity: Activity): List<SemanticsNode> {
    val roots = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        .filter { it.context.owner() === activity } + activity.window.decorView
    val found = ArrayList<SemanticsNode>()
    fun collect(node: SemanticsNode) {
        found += node
        node.children.forEach(::collect)
    }
    fun visit(view: View) {
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
        else if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
    }
    roots.distinct().forEach(::visit)
    return found
}

fun SemanticsNode.text(): String? = config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString { it.text }

fun shows(activity: Activity, text: String) = nodes(activity).any { it.text() == text }

/** Clicks the clickable node that holds the text. */
fun click(activity: Activity, text: String) {
    waitFor("\"$text\"") { shows(activity, text) }
    var node: SemanticsNode? = nodes(activity).first { it.text() == text }
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    checkNotNull(node) { "nothing clickable holds \"$text\"" }.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
