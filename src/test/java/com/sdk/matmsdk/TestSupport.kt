/*
 * Helpers for Robolectric tests of MatmActivity. waitFor steps the paused main looper until a
 * condition holds. installServiceApp registers a launchable app in the shadow package manager, and
 * launchMatm starts the activity with its data and encryption extras. The Compose helpers gather
 * the Compose roots of every window the activity owns, flatten their unmerged semantics trees and
 * match nodes by their whole text. click waits for the text, then runs the nearest OnClick action
 * or taps the node's centre.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
    // The deadline is wall time and is fixed once, and the condition is checked first, so a
    // condition that already holds returns without running the looper.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // idleFor moves the paused looper's clock 20 ms ahead and runs what falls due, frames
        // included; the sleep gives work on other threads real time, since the deadline counts
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** Installs a card-service app with a launcher activity, as the device would have it. */
fun installServiceApp(packageName: String) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // The activity's class is the package plus ".MainActivity", e.g.
    // com.iserveu.smartmatmsdkv2.MainActivity.
    val component = ComponentName(packageName, "$packageName.MainActivity")
    val pm = shadowOf(context.packageManager)
    pm.addActivityIfNotPresent(component)
    // The MAIN and LAUNCHER filter makes the activity resolve as the package's launcher entry;
    // addActivityIfNotPresent leaves an already added one in place.
    pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
    })
}

/** Starts MatmActivity as the host app does. */
fun launchMatm(data: String, encrypted: Boolean = false): ActivityController<MatmActivity> {
    val intent = Intent(ApplicationProvider.getApplicationContext(), MatmActivity::class.java)
        .putExtra(MatmActivity.EXTRA_DATA, data)
        .putExtra(MatmActivity.EXTRA_ENCRYPTION, encrypted)
    // setup() takes the activity through create, start, postCreate, resume and visible.
    return Robolectric.buildActivity(MatmActivity::class.java, intent).setup()
}

/**
 * A dialog's views may carry a wrapper around the activity as their context, so wrappers are
 * peeled until an Activity or a non-wrapper is reached.
 */
private fun Context.owner(): Context {
    var context = this
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    return context
}

/** The Compose roots of the activity's windows, its dialogs' included. */
private fun composeRoots(activity: Activity): List<View> {
    // mViews holds the root view of every window the window manager has attached, from any
    // activity; the decor view is added in case it is missing, and distinct() drops the duplicate.
    val windows = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        .filter { it.context.owner() === activity } + activity.window.decorView
    val roots = ArrayList<View>()
    fun visit(view: View) {
        // The search stops at the first RootForTest on each branch, and a view that is neither a
        // root nor a group is skipped.
        if (view is RootForTest) roots += view
        else if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
    }
    windows.distinct().forEach(::visit)
    return roots
}

private fun nodesOf(root: View): List<SemanticsNode> {
    val found = ArrayList<SemanticsNode>()
    fun collect(node: SemanticsNode) {
        found += node
        node.children.forEach(::collect)
    }
    // The unmerged tree keeps a Text inside a button as its own node, which is why click climbs to
    // a parent for the action.
    collect((root as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
    return found
}

fun nodes(activity: Activity) = composeRoots(activity).flatMap(::nodesOf)

/**
 * Several text parts join with ", ", e.g. "Bank" and "T1" give "Bank, T1"; a node without text
 * gives null.
 */
fun SemanticsNode.text(): String? = config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString { it.text }

/**
 * Only an exact match of the whole joined text counts.
 */
fun shows(activity: Activity, text: String) = nodes(activity).any { it.text() == text }

/**
 * Clicks the node that shows the text: through its nearest click action, or with `touch` by tapping
 * its middle as a finger would (for a button whose own action sits under another modifier's).
 */
fun click(activity: Activity, text: String, touch: Boolean = false) {
    waitFor("\"$text\"") { shows(activity, text) }
    // The root is found first because the tap goes to that view and boundsInRoot is measured
    // within it.
    val root = composeRoots(activity).first { root -> nodesOf(root).any { it.text() == text } }
    var node: SemanticsNode? = nodesOf(root).first { it.text() == text }
    if (touch) {
        val center = node!!.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one timestamp and carry no meta state.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, center.x, center.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return
    }
    // Climbs from the text node to the nearest ancestor with an OnClick action; passing the top
    // without one leaves null, and checkNotNull then fails with the message.
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    checkNotNull(node) { "nothing clickable holds \"$text\"" }.config[SemanticsActions.OnClick].action!!.invoke()
    // Runs what the click posted to the main looper before the caller checks the screen.
    shadowOf(Looper.getMainLooper()).idle()
}
