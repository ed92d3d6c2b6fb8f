/*
 * Checks the player tab's timed pictures and colours. The banner and the ad cycle on the main
 * looper, pause while the screen is stopped and come back after it resumes, and the tab
 * backgrounds follow a night mode change. toont compares the centre pixel of the shown bitmap with
 * the centre of a server image, which needs NATIVE graphics mode for real pixels.
 */
package com.fentaza.polderradio

import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.AndroidHost
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerTabTest : AppTestBase() {
    private fun toont(v: ImageView, bestand: String) =
        (v.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == App.kleur("img/$bestand")

    /** Lets the given seconds pass, then waits for the pictures that the app loads in the background. */
    private fun wacht(seconden: Long, tot: () -> Boolean) {
        // Moves the main looper's clock so the timed steps run, then waits for the downloads they
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconden))
        assertTrue(AndroidHost.runUntil(60_000, tot))
    }

    @Test
    fun bannersAndAdsCyclePauseInTheBackgroundAndOpenTheirPages() {
        val main = App.start(mapOf("autoplay" to false))
        val banner = main.findViewById<ImageView>(R.id.bannerImageViewMediaplayerFragment)
        val advertentie = main.findViewById<ImageView>(R.id.advertentieBtn)
        // After 11 seconds, the banner has moved to the second picture and the first ad shows.
        wacht(11) { toont(banner, "banner2.png") && toont(advertentie, "ad1.png") }
        assertEquals(View.VISIBLE, advertentie.visibility)
        advertentie.performClick()
        // The ad opens the first ad URL and the action button opens actie_url, both by setting
        // webViewControllerURL.
        assertEquals(advertentie_urls[0], webViewControllerURL)
        main.findViewById<View>(R.id.actieButton).performClick()
        assertEquals(actie_url, webViewControllerURL)

        val scherm = AndroidHost.screens.first { it.get() === main }
        // Paused and stopped, the tab goes back to the first banner and hides the ad.
        scherm.pause().stop()
        assertTrue(AndroidHost.runUntil(60_000) { toont(banner, "banner1.png") })
        assertEquals(View.GONE, advertentie.visibility)
        scherm.restart().start().resume()
        // After the restart, the ad must show again within 21 seconds.
        wacht(21) { advertentie.visibility == View.VISIBLE }
    }

    @Test
    fun theCyclesEndWithTheScreenAndGoWithoutBanners() {
        // This test has no assertions and passes as long as nothing throws.
        App.start(mapOf("autoplay" to false))
        // Closed within the second before its cycles start.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        // Twelve seconds on the looper let any timed step left by the destroyed activity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        // A config without banners, and the app goes to the background.
        banners = emptyList()
        AndroidHost.screens.first { it.get() is MainActivity }.pause().stop()
        // Idling runs what the stop posted while the banner list is empty.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNightModeChangeRecoloursTheTabs() {
        val main = App.start(mapOf("autoplay" to false))
        // Adds the night qualifier, then delivers the new configuration to the open activity.
        RuntimeEnvironment.setQualifiers("+night")
        AndroidHost.screens.first { it.get() === main }.configurationChange(Configuration(main.resources.configuration))
        AndroidHost.run(300)
        val donker = main.getColor(R.color.stationappachtergrondkleurDark)
        // Every tab's root view must take the dark background colour.
        for (id in listOf(R.id.fragmentMediaplayerTotal, R.id.fragmentInformationTotal, R.id.fragmetMenuTotal, R.id.fragmetThemakanalenTotal)) {
            assertEquals(donker, (main.findViewById<View>(id).background as ColorDrawable).color)
        }
    }
}
