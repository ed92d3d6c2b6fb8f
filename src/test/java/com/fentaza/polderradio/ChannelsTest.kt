/*
 * Checks how channels are picked and kept: by a tile tap, by next and previous from the
 * notification or broadcasts, and by the saved index that a new start reads back. speeltAf reads
 * the URI of the item loaded in the service's private ExoPlayer, so each check sees what the
 * player really holds and not only the globals.
 */
package com.fentaza.polderradio

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.AndroidHost

class ChannelsTest : AppTestBase() {
    private val kanaal2 get() = App.servers.stream.baseUrl + "/kanaal2"

    private fun speeltAf(): String? {
        val speler = App.veld(App.service, "exoPlayer") as ExoPlayer
        return speler.currentMediaItem?.localConfiguration?.uri?.toString()
    }

    @Test
    fun aChannelTilePlaysThatChannelAndItPlaysAgainAfterARestart() {
        val main = App.start(mapOf("autoplay" to false))
        main.tapChannel(1)
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        assertEquals(kanaal2, speeltAf())
        assertEquals("Polder Gold", main.findViewById<TextView>(R.id.kanaalText).text.toString())

        // boot sets themakanaalPlaying back to 0, so kanaal2 here can only come from the index the
        // tap saved.
        App.start(mapOf("autoplay" to false))
        assertEquals("Polder Gold", station_name)
        assertEquals(kanaal2, speeltAf())

        // A saved channel that the server no longer lists: the first one.
        AndroidHost.app.getSharedPreferences("themakanaalPlaying", Context.MODE_PRIVATE).edit().putInt("themakanaalPlaying", 9).commit()
        App.start(mapOf("autoplay" to false))
        assertEquals("Polder Hits", station_name)
    }

    @Test
    fun nextAndPreviousWrapAroundAndTheChannelIsKept() {
        App.start()
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        val notifications = shadowOf(AndroidHost.app.getSystemService(NotificationManager::class.java))
        // The notification's next action moves from channel 0 to 1. The two broadcasts then wrap
        // around: next from the last channel gives 0, and previous from 0 gives the last again.
        notifications.allNotifications.last().actions.first { it.title == "next" }.actionIntent.send()
        AndroidHost.run(300)
        assertEquals(1, themakanaalPlaying)
        assertEquals(kanaal2, speeltAf())
        App.send("streamPlayerServiceNextPressed")
        assertEquals(0, themakanaalPlaying)
        App.send("streamPlayerServicePreviousPressed")
        assertEquals(1, themakanaalPlaying)
        assertEquals("Polder Gold", station_name)
        // Each pick is also written to the themakanaalPlaying preference, which the restart in the
        // test above reads.
        assertEquals(1, AndroidHost.app.getSharedPreferences("themakanaalPlaying", Context.MODE_PRIVATE).getInt("themakanaalPlaying", 0))
    }
}
