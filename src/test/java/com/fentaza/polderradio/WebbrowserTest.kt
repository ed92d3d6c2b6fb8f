/*
 * Checks the Webbrowser screen behind the "news" tile. follow hands a tapped link to the screen's
 * WebViewClient, and back goes through the back dispatcher. Page changes are read from the WebView
 * shadow's last loaded URL, since Robolectric fetches nothing. The second test checks that a
 * YouTube link, a polderradio.nl link or a pull-to-refresh lets one back close the screen.
 */
package com.fentaza.polderradio

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebbrowserTest : AppTestBase() {
    private lateinit var web: Webbrowser
    private val view get() = web.findViewById<WebView>(R.id.webview)
    /**
     * Only the last URL passed to loadUrl. Returning to the start page is visible only because the
     * app loads it again.
     */
    private val loaded get() = shadowOf(view).lastLoadedUrl
    private val start get() = App.servers.config.baseUrl + "/page/news"
    private val outside = "https://example.org/elders"

    /** A tapped link, as the WebView hands it to the app. */
    private fun follow(url: String) = view.webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * Going through the dispatcher runs whatever back callbacks the screen registered.
     */
    private fun back() = web.onBackPressedDispatcher.onBackPressed()

    @Test
    fun showsTheStartPageKeepsLinksInsideAndBackReturnsThenCloses() {
        web = App.start(mapOf("autoplay" to false)).openTile("news")
        assertEquals(start, loaded)
        assertTrue(follow(outside))
        assertEquals(outside, loaded)
        // The first back after an outside link returns to the start page, and only the second
        // closes the screen.
        back()
        assertEquals(start, loaded)
        assertFalse(web.isFinishing)
        back()
        assertTrue(web.isFinishing)
    }

    @Test
    fun stationLinksAndPullToRefreshLetBackCloseAtOnce() {
        val main = App.start(mapOf("autoplay" to false))
        val refresh = {
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(web.findViewById(R.id.swipeRefreshLayoutWebbrowser)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            assertEquals(start, loaded)
        }
        for (reset in listOf({ follow("https://m.youtube.com/watch?v=1") }, { follow("https://www.polderradio.nl/nu") }, refresh)) {
            web = main.openTile("news")
            follow(outside)
            reset()
            back()
            assertTrue(web.isFinishing)
        }
    }
}
