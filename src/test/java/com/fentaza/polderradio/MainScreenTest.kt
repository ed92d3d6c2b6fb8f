/*
 * Checks MainActivity's four tabs. The tab buttons show exactly one tab view at a time, and the
 * play buttons and lists follow the network callbacks. Every view binding class must inflate its
 * layout, and a config that loads after the screen has opened must still fill the tabs. A network
 * loss is produced by calling the callbacks the app registered with the ConnectivityManager
 * shadow.
 */
package com.fentaza.polderradio

import android.content.Intent
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.fentaza.polderradio.databinding.*
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.AndroidHost

class MainScreenTest : AppTestBase() {
    private val tabs = listOf(R.id.mediaplayerFragment, R.id.informationFragment, R.id.menuFragment, R.id.themakanalenFragment)

    /**
     * Returns the tabs whose root view is VISIBLE, in tab order; a one-element list means exactly
     * one tab shows.
     */
    private fun zichtbaar(main: MainActivity) = tabs.filter { main.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun theTabButtonsShowOneTabAtATimeAndShareSharesTheApp() {
        val main = App.start(mapOf("autoplay" to false))
        assertEquals(listOf(R.id.mediaplayerFragment), zichtbaar(main))
        main.findViewById<View>(R.id.infoBtn).performClick()
        AndroidHost.run(200)
        assertEquals(listOf(R.id.informationFragment), zichtbaar(main))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.pulltoRefreshText).visibility)
        // Opening the information tab loads webvenster_url into its WebView; the shadow records
        // the last URL loaded.
        assertEquals(webvenster_url, shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        main.findViewById<View>(R.id.menuBtn).performClick()
        assertEquals(listOf(R.id.menuFragment), zichtbaar(main))
        main.findViewById<View>(R.id.kanalenBtn).performClick()
        assertEquals(listOf(R.id.themakanalenFragment), zichtbaar(main))

        main.findViewById<View>(R.id.shareBtn).performClick()
        // Share starts a chooser. The send intent sits in its EXTRA_INTENT, and its text must
        // carry the app ID.
        val delen = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, delen.action)
        assertTrue(delen.getStringExtra(Intent.EXTRA_TEXT)!!.contains(appID))
    }

    @Test
    fun theTabsControlsFollowTheNetwork() {
        val main = App.start(mapOf("autoplay" to false))
        val cm = AndroidHost.app.getSystemService(ConnectivityManager::class.java)
        val knoppen = App.playKnoppen.map { main.findViewById<View>(it) }
        // Calls onLost on every registered network callback, as the system does when the network
        // drops. Afterwards every play button must be disabled.
        for (callback in shadowOf(cm).networkCallbacks) callback.onLost(cm.activeNetwork!!)
        AndroidHost.run(200)
        assertEquals(listOf(false), knoppen.map { it.isEnabled }.distinct())
        // The channel and menu lists are off with their rows.
        main.tapChannel(1)
        // The tap on the second channel does nothing, so the index stays 0, and the setup tile
        // opens nothing.
        assertEquals(0, themakanaalPlaying)
        assertNull(main.tapTile("setup"))
        // onAvailable on the same callbacks turns every play button on again.
        for (callback in shadowOf(cm).networkCallbacks) callback.onAvailable(cm.activeNetwork!!)
        AndroidHost.run(200)
        assertEquals(listOf(true), knoppen.map { it.isEnabled }.distinct())
    }

    @Test
    fun everyLayoutInflatesThroughItsBindingClass() {
        // Only boot runs, with no Start screen; the JustPlayed activity is launched just to get a
        // LayoutInflater.
        App.boot()
        val inflater = AndroidHost.launch(JustPlayed::class.java).layoutInflater
        for (binding in listOf(ActivityJustPlayedBinding::class, ActivityMainBinding::class, ActivitySetupBinding::class,
                ActivityStartBinding::class, ActivityTimerBinding::class, ActivityWebbrowserBinding::class,
                FragmentInformationBinding::class, FragmentMediaplayerBinding::class, FragmentMenuBinding::class,
                FragmentThemakanalenBinding::class, JustPlayedRowBinding::class, MenuRowBinding::class, ThemakanalenRowBinding::class)) {
            // Each generated binding class has a static inflate(LayoutInflater, ViewGroup,
            // Boolean). Reflection calls it with no parent and no attach, and the root view must
            // exist.
            val inflate = binding.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            assertTrue((inflate.invoke(null, inflater, null, false) as ViewBinding).root != null)
        }
    }

    @Test
    fun configLoadedAfterTheMainScreenOpenedShowsOnItsTabs() {
        App.boot()
        // MainActivity opens before Start has loaded any config, so the channel list and the
        // information tab's curve image begin hidden.
        val main = AndroidHost.launch(MainActivity::class.java)
        assertEquals(View.GONE, main.findViewById<View>(R.id.kanalenView).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.imageViewCurveInformationFragment).visibility)
        // The channels tab is open first, so the list must appear in a tab that is already on
        // screen.
        main.findViewById<View>(R.id.kanalenBtn).performClick()

        // Launching Start loads the config. The MainActivity already open must then show the
        // channel list, the curve image and a second channel row.
        AndroidHost.launch(Start::class.java)
        assertTrue(AndroidHost.runUntil(60_000) { main.findViewById<View>(R.id.kanalenView).visibility == View.VISIBLE })
        AndroidHost.run(300)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.imageViewCurveInformationFragment).visibility)
        assertTrue(main.findViewById<RecyclerView>(R.id.themakanalenRecyclerView).findViewHolderForAdapterPosition(1) != null)
        // The WebView must load the page named by the config, which is known only after loading.
        assertEquals(App.servers.config.baseUrl + "/page/webvenster",
            shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
