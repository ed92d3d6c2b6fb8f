/*
 * Checks the just-played screen, which shows the history newest first. One test lets the stream
 * run and compares two shown rows with the playlist order. The other adds two titles through the
 * service, one with a link and one without, and checks how each row reacts to a tap.
 */
package com.fentaza.polderradio

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.AndroidHost
import java.io.File

class JustPlayedTest : AppTestBase() {
    private fun JustPlayed.rows() = findViewById<RecyclerView>(R.id.justPlayedRecyclerView).rows()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsThePlayedTitlesNewestFirstAndAddsNewOnesWhileOpen() {
        val screen = App.start().openTile<JustPlayed>("just played")
        val before = screen.rows().size
        // Waits for at least one new row and at least two rows in all, so shown[1] exists and the
        // list is known to grow while open.
        assertTrue(AndroidHost.runUntil(60_000) { screen.rows().size >= maxOf(before + 1, 2) })
        val shown = screen.rows().map { it.text(R.id.artiest) + " - " + it.text(R.id.titel) }
        val playlist = File("stubs/data/playlist.txt").readLines().filter { it.isNotBlank() }
        // The newest row must be the playlist line after the second row, wrapping around: if
        // shown[1] is the last line, shown[0] must be the first.
        assertEquals(playlist[(playlist.indexOf(shown[1]) + 1) % playlist.size], shown[0])
    }

    @Test
    fun aRowWithALinkOpensItAndOneWithoutIsNotClickable() {
        val main = App.start(mapOf("autoplay" to false))
        val cover = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        App.service.addArtiestTitelAlbumart("20:00", "De Dijkwachters", "Hoog Water", "https://music.example/hoog-water", cover)
        App.service.addArtiestTitelAlbumart("20:03", "Nova Brug", "Polder Wind", "", cover)
        val rows = main.openTile<JustPlayed>("just played").rows()
        // The title added last is on top. Its link is empty, so the row takes no clicks and hides
        // its icon.
        assertEquals("Polder Wind", rows[0].text(R.id.titel))
        assertFalse(rows[0].isClickable)
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.appleMusicIcon).visibility)
        // rows[1] holds the link. A click starts a VIEW intent on that URL, read back from the
        // application's queue of started activities.
        rows[1].performClick()
        val open = shadowOf(AndroidHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://music.example/hoog-water", open.dataString)
    }
}
