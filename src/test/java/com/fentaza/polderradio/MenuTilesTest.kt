/*
 * Checks where each menu tile leads. Web tiles open Webbrowser with the config's page in
 * webViewControllerURL, and other tiles open their own screens. Social tiles open an app link when
 * some app claims its scheme, and a web link otherwise. install registers an activity with an
 * intent filter in the package manager shadow. With checkActivities(true), a start fails unless
 * such an activity exists, so each test decides which apps the device has.
 */
package com.fentaza.polderradio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.AndroidHost

class MenuTilesTest : AppTestBase() {
    private fun page(name: String) = App.servers.config.baseUrl + "/page/" + name
    private val packages get() = shadowOf(AndroidHost.app.packageManager)

    /** An app on the device that handles this action (VIEW links with these schemes). */
    private fun install(app: String, vararg schemes: String, action: String = Intent.ACTION_VIEW) {
        val activity = ComponentName(app, "$app.Main")
        packages.addActivityIfNotPresent(activity)
        packages.addIntentFilterForActivity(activity, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            schemes.forEach { addDataScheme(it) }
        })
    }

    @Test
    fun eachTileOpensItsScreenAndWebTilesTheirPage() {
        val main = App.start(mapOf("autoplay" to false))
        for ((tile, url) in listOf("news" to "news", "hotkey" to "hotkey", "programma" to "program", "video" to "video",
                "podcast" to "podcast", "website" to "website", "Weer" to "weer", "Verkeer" to "verkeer")) {
            // Cleared before each tap, so a URL left by the tile before cannot pass the check.
            webViewControllerURL = ""
            assertEquals(Webbrowser::class.java.name, main.tapTile(tile)!!.component!!.className)
            // The tile name is the assertion message, so a failure shows which tile went wrong.
            assertEquals(tile, page(url), webViewControllerURL)
        }
        for ((tile, screen) in listOf("setup" to Setup::class, "timer" to Timer::class, "just played" to JustPlayed::class)) {
            assertEquals(screen.java.name, main.tapTile(tile)!!.component!!.className)
        }
    }

    @Test
    fun socialTilesOpenTheirAppOrElseTheWebPage() {
        val main = App.start(mapOf("autoplay" to false))
        shadowOf(AndroidHost.app).checkActivities(true)
        // A browser for http and https lets the web links start; without it, checkActivities would
        // make those starts fail.
        install("browser", "http", "https")
        // Taps a tile, checks that the started intent is a VIEW, and returns its URI.
        val opens = { tile: String -> main.tapTile(tile)!!.also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString }
        assertEquals("https://twitter.com/polderradio_test", opens("twitter"))
        assertEquals(page("facebook"), opens("facebook"))
        assertEquals("http://instagram.com/_u/polderradio_test", opens("instagram"))
        assertEquals("https://tiktok.com/@polderradio_test?", opens("tiktok"))
        assertEquals("http://api.whatsapp.com/send?phone=31600000000&text=HERE YOUR TEXT", opens("whatsapp"))
        // Once apps claim the twitter and fb schemes, those two tiles switch from web links to app
        // links.
        install("twitter", "twitter")
        install("facebook", "fb")
        assertEquals("twitter://user?screen_name=polderradio_test", opens("twitter"))
        assertEquals("fb://profile/100000000000001", opens("facebook"))
    }

    @Test
    fun withoutAnAppForWhatsappTheTileOffersAMailToTheStudio() {
        val main = App.start(mapOf("autoplay" to false))
        shadowOf(AndroidHost.app).checkActivities(true)
        // Only a chooser can be handled and no activity takes a VIEW link, so the whatsapp tile
        // falls back to a mail to the studio.
        install("chooser", action = Intent.ACTION_CHOOSER)
        val chooser = main.tapTile("whatsapp")!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("studio@polderradio.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
