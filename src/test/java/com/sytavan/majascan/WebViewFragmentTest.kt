/*
 * Adds WebViewFragment to a bare FragmentActivity and checks that it loads the given URL, that the
 * chrome client's progress drives the horizontal bar and hides it at 100, that the back button
 * finishes the activity, and that a null URL ends with an empty last loaded URL.
 */
package com.sytavan.majascan

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.sytavan.majascan.g_scanner.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private fun show(url: String?): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WebViewFragment.newInstance(url, "Terms")).commitNow()
        return activity
    }

    @Test
    fun thePageLoadsWithProgressAndBackCloses() {
        val activity = show("https://pages.example/terms")
        val webView = activity.findViewById<WebView>(R.id.webview)!!
        val progress = activity.findViewById<ProgressBar>(R.id.pb_hori_loading)!!
        assertEquals("https://pages.example/terms", shadowOf(webView).lastLoadedUrl)
        // The fragment's own chrome client is called directly, as the WebView renders nothing
        // here.
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 40)
        assertEquals(40, progress.progress)
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progress.visibility)
        activity.findViewById<View>(R.id.back_btn)!!.performClick()
        assertTrue(activity.isFinishing)

        assertEquals("", shadowOf(show(null).findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
