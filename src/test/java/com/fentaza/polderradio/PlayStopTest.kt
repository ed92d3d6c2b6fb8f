/*
 * Checks play and stop from the tab buttons, the notification actions and system events, and what
 * the service releases each time. icons collects the distinct drawable resource of the four play
 * buttons, so a one-element list means every tab shows the same state. wakeLockHeld reads the
 * latest wake lock Robolectric recorded, and counts as not held when none was made.
 */
package com.fentaza.polderradio

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import stubs.AndroidHost

class PlayStopTest : AppTestBase() {
    private fun icons(main: MainActivity) = App.playKnoppen.map { shadowOf(main.findViewById<ImageView>(it).drawable).createdFromResId }.distinct()
    private val wakeLockHeld get() = ShadowPowerManager.getLatestWakeLock()?.isHeld == true

    @Test
    fun thePlayButtonOfEveryTabPlaysAndStopsTheStream() {
        val main = App.start(mapOf("autoplay" to false))
        AndroidHost.run(1000)
        assertFalse(isPlaying)
        // The config's stream URL reached the service, which holds no lock while nothing plays.
        assertFalse(wakeLockHeld)
        main.findViewById<View>(R.id.infoBtn).performClick()
        main.findViewById<View>(R.id.playStopButtonInformationFragment).performClick()
        // Play is pressed on the information tab and must turn every tab's icon to stop; stop on
        // the player tab then turns them all back.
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
        val audio = shadowOf(AndroidHost.app.getSystemService(AudioManager::class.java))
        // During a call the focus is only promised: stopping gives the promise up, so the call's end plays nothing.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED)
        // Even with the focus request answered as delayed, play starts.
        actie("play")
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        actie("pause")
        assertTrue(AndroidHost.runUntil(60_000) { !isPlaying })
        // Pausing abandons the same focus request object that play made.
        assertSame(audio.lastAudioFocusRequest.audioFocusRequest, audio.lastAbandonedAudioFocusRequest)
        actie("play")
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        val service = App.service
        // While playing, the media session is active.
        assertTrue((App.veld(service, "mediaSessionCompat") as MediaSessionCompat).isActive)
        // Close must finish the activity and make the service stop itself.
        actie("close")
        AndroidHost.run(500)
        assertTrue(main.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Ended while playing: onDestroy released the player, the locks and the focus.
        assertNull(App.veld(service, "exoPlayer"))
        assertFalse(wakeLockHeld)
        // The request abandoned at the end is the last one made, by the second play.
        assertSame(audio.lastAudioFocusRequest.audioFocusRequest, audio.lastAbandonedAudioFocusRequest)
    }

    @Test
    fun unpluggedHeadphonesStopAndAStreamErrorSaysOffline() {
        App.start()
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        // This broadcast is what the system sends when headphones are unplugged; it must stop
        // play.
        AndroidHost.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue(AndroidHost.runUntil(60_000) { !isPlaying })

        // A stream URL on which the player fails. After the change broadcast and play, the app
        // must show the offline toast with the station name and must not be playing.
        stream_url = App.servers.config.baseUrl + "/img/geen.mp3"
        App.send("streamPlayerServiceChangeStreamurl")
        App.send("streamPlayerServicePlayPressed")
        assertTrue(AndroidHost.runUntil(60_000) { ShadowToast.getTextOfLatestToast() == "$station_name is offline" })
        assertFalse(isPlaying)
    }
}
