/*
 * Drives a cast session through MainActivity's session listener with a mocked receiver client, and
 * checks that playback moves to the receiver and back to the phone. The steps run in order: wait
 * for local play, start the session, pick a channel, end the session. The receiver's load calls
 * are counted across both the session start and the channel pick, so these steps cannot be split
 * or reordered.
 */
package com.fentaza.polderradio

import android.widget.ImageButton
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.mock
import org.mockito.Mockito.times
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import stubs.AndroidHost

class CastTest : AppTestBase() {
    @Test
    fun aCastSessionPlaysTheStreamOnTheReceiverAndTakesTheChannelPicks() {
        val main = App.start()
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        assertTrue(main.findViewById<MediaRouteButton>(R.id.media_route_button) != null)
        val ontvanger = mock(RemoteMediaClient::class.java)
        val sessie = mock(CastSession::class.java)
        `when`(sessie.remoteMediaClient).thenReturn(ontvanger)

        // Starting the session hands playback to the receiver: location turns REMOTE, local play
        // stops and the player tab's play button is disabled.
        main.castListener.onSessionStarted(sessie, "sessie")
        AndroidHost.run(500)
        assertEquals(PlaybackLocation.REMOTE, mLocation)
        assertFalse(isPlaying)
        val playKnop = main.findViewById<ImageButton>(R.id.playStopButtonMediaplayerFragment)
        assertFalse(playKnop.isEnabled)

        main.tapChannel(1)
        AndroidHost.run(300)
        assertFalse(isPlaying)
        val geladen = ArgumentCaptor.forClass(MediaLoadRequestData::class.java)
        // Two loads are expected: kanaal1, which was playing when the session began, and then
        // kanaal2, the tapped tile. allValues keeps them in call order, and value is the last one.
        verify(ontvanger, times(2)).load(geladen.capture())
        assertEquals(listOf(App.servers.stream.baseUrl + "/kanaal1", App.servers.stream.baseUrl + "/kanaal2"),
            geladen.allValues.map { it.mediaInfo!!.contentId })
        assertEquals("Polder Gold", geladen.value.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))

        // Ending the session sets the location back to LOCAL and enables the play button again.
        main.castListener.onSessionEnded(sessie, 0)
        AndroidHost.run(300)
        assertEquals(PlaybackLocation.LOCAL, mLocation)
        assertTrue(playKnop.isEnabled)
    }
}
