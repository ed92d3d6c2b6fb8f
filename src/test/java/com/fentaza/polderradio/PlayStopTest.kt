package com.fentaza.polderradio

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.AndroidHost

class PlayStopTest : AppTestBase() {
    private fun icons(main: MainActivity) = App.playKnoppen.map { shadowOf(main.findViewById<ImageView>(it).drawable).createdFromResId }.distinct()

    @Test
    fun thePlayButtonOfEveryTabPlaysAndStopsTheStream() {
        val main = App.start(mapOf("autoplay" to false))
        AndroidHost.run(1000)
        assertFalse(isPlaying)
        main.findViewById<View>(R.id.infoBtn).performClick()
        main.findViewById<View>(R.id.playStopButtonInformationFragment).performClick()
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying && icons(main) == listOf(R.drawable.stop) })
        main.findViewById<View>(R.id.playerBtn).performClick()
        main.findViewById<View>(R.id.playStopButtonMediaplayerFragment).performClick()
        assertTrue(AndroidHost.runUntil(60_000) { !isPlaying && icons(main) == listOf(R.drawable.play) })
    }

    @Test
    fun theNotificationPlaysAndClosesTheApp() {
        val main = App.start(mapOf("autoplay" to false))
        val notifications = shadowOf(AndroidHost.app.getSystemService(NotificationManager::class.java))
        fun actie(titel: String) = notifications.allNotifications.last().actions.first { it.title == titel }.actionIntent.send()
        actie("play")
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        actie("pause")
        assertTrue(AndroidHost.runUntil(60_000) { !isPlaying })
        val service = App.service
        actie("close")
        AndroidHost.run(500)
        assertTrue(main.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Ended: onDestroy released the player.
        assertNull(MyService::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(service))
    }

    @Test
    fun unpluggedHeadphonesStopAndAStreamErrorSaysOffline() {
        App.start()
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        AndroidHost.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue(AndroidHost.runUntil(60_000) { !isPlaying })

        stream_url = App.servers.config.baseUrl + "/img/geen.mp3"
        App.send("streamPlayerServiceChangeStreamurl")
        App.send("streamPlayerServicePlayPressed")
        assertTrue(AndroidHost.runUntil(60_000) { ShadowToast.getTextOfLatestToast() == "$station_name is offline" })
        assertFalse(isPlaying)
    }
}
