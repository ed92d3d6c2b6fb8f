package com.fentaza.polderradio

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.AndroidHost

class StartTest : AppTestBase() {
    @Test
    fun startAppliesTheConfigStartsTheServiceAndOpensTheMainScreen() {
        val main = App.start()
        // single() fails unless exactly one service was started, so a second start of the service
        // fails too.
        assertTrue(AndroidHost.services.single() is MyService)
        assertEquals("Polder Hits", station_name)
        assertEquals(App.servers.stream.baseUrl + "/kanaal1", stream_url)
        assertEquals(Color.rgb(200, 60, 20), stationappBannerKleur)
        assertEquals(listOf("Weer", "Verkeer", "hotkey", "whatsapp", "facebook", "twitter", "instagram",
            "tiktok", "programma", "video", "podcast", "news", "website", "just played", "timer", "setup"), menuAangepast)
        assertFalse(main.isFinishing)
    }

    private fun startShowsDialog(): String {
        AndroidHost.launch(Start::class.java)
        AndroidHost.runUntil(60_000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Another 1.5 s of looper time after the first dialog lets any later dialog replace it, so
        // the title read belongs to the last one shown.
        AndroidHost.run(1500)
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString()
    }

    @Test
    fun aConfigThatCantBeLoadedOrParsedClosesTheApp() {
        App.boot()
        stationAPPJsonURL = App.servers.config.baseUrl + "/page/kapot"
        assertEquals("Problem loading $station_name", startShowsDialog())
        // Clears the latest dialog, so the next wait ends on a new dialog instead of returning at
        // once on this one.
        ShadowAlertDialog.reset()
        stationAPPJsonURL = "http://127.0.0.1:1/station.json"
        assertEquals("Problem loading $station_name", startShowsDialog())
        ShadowAlertDialog.reset()
        // ConfigServer serves this only if data/leeg.json exists; otherwise it answers 404.
        stationAPPJsonURL = App.servers.config.baseUrl + "/leeg.json"
        assertEquals("Problem loading $station_name", startShowsDialog())
    }

    @Test
    fun withoutNetworkOnlyTheClosingDialogShows() {
        App.boot()
        // Removes the active network after boot, so the start finds no connection.
        shadowOf(AndroidHost.app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals("No internet for $station_name", startShowsDialog())
    }

    @Test
    fun withoutSubscriptionTheMainScreenNeverOpens() {
        App.boot()
        abonnement = false
        assertEquals("No subscription for $station_name", startShowsDialog())
        assertFalse(AndroidHost.activities.any { it is MainActivity })
    }
}
