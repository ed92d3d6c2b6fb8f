/*
 * Checks what a stream title produces: a row in lastPlayed with its cover in lastPlayedAlbumart at
 * the same index, the notification, and the title fields of all four tabs. Each lastPlayed row is
 * read as time, artist, title and link. Covers are compared by one pixel against the server's
 * image files, which needs native graphics to decode real pixels.
 */
package com.fentaza.polderradio

import android.app.NotificationManager
import android.graphics.Bitmap
import android.widget.TextView
import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.icy.IcyInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.AndroidHost

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NowPlayingTest : AppTestBase() {
    /**
     * One pixel stands for the whole cover and is compared with the centre pixel of the file
     * App.kleur decodes.
     */
    private fun kleur(hoes: Bitmap) = hoes.getPixel(200, 200)

    @Test
    fun streamTitlesGetTheirCoverAndShowInHistoryNotificationAndTabs() {
        val main = App.start()
        // Waits for four titles; the extra 300 ms lets the cover work still under way settle.
        assertTrue(AndroidHost.runUntil(60_000) { lastPlayed.size >= 4 })
        AndroidHost.run(300)
        // playlist order, newest first
        assertEquals(listOf("Het Lage Land", "Mira & Co", "Nova Brug", "De Dijkwachters"), lastPlayed.take(4).map { it[1] })
        // the cover search service, the station's covers folder, the station logo
        assertEquals(App.servers.config.baseUrl + "/page/hoog-water", lastPlayed[3][3])
        assertEquals(App.kleur("covers/cover1.png"), kleur(lastPlayedAlbumart[3]))
        assertEquals(App.kleur("covers/cover2.png"), kleur(lastPlayedAlbumart[1]))
        assertEquals(App.kleur("covers/Nova_Brug-Polder_Wind.jpg"), kleur(lastPlayedAlbumart[2]))
        // The newest row has no link, and its cover is the channel's logo.
        assertEquals("", lastPlayed[0][3])
        assertEquals(App.kleur("img/kanaal1.png"), kleur(lastPlayedAlbumart[0]))

        // The latest notification carries the newest title.
        val notification = shadowOf(AndroidHost.app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("Het Lage Land", shadowOf(notification).contentTitle)
        for (id in listOf(R.id.titelText, R.id.titelTextInformationFragment, R.id.titelTextMenuFragment, R.id.titelTextThemakanalenFragment)) {
            assertEquals(lastPlayed[0][1], main.findViewById<TextView>(id).text.toString())
        }
    }

    @Test
    fun onlyArtistDashTitleCountsAndTheHistoryKeepsTheNewest20() {
        App.start(mapOf("autoplay" to false))
        val service = App.service
        // None of these has the artist - title form (no dash, two dashes, an empty artist, an
        // empty string), so none reaches the history.
        for (titel in listOf("Zonder streepje", "A - B - C", " - Titel", "")) {
            service.onMetadata(Metadata(IcyInfo(ByteArray(0), titel, null)))
        }
        AndroidHost.run(500)
        assertEquals(0, lastPlayed.size)
        // A search service that answers with nothing: the station's covers folder.
        albumartSearchURL = App.servers.config.baseUrl + "/leeg.json"
        // This title still gets a row after the search service answers with nothing.
        service.onMetadata(Metadata(IcyInfo(ByteArray(0), "Nova Brug - Polder Wind", null)))
        assertTrue(AndroidHost.runUntil(60_000) { lastPlayed.size == 1 })

        val hoes = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // 25 adds against a limit of 20: the oldest five are dropped, leaving Artiest 25 down to
        // Artiest 6.
        for (i in 1..25) service.addArtiestTitelAlbumart("12:00", "Artiest $i", "Titel", "", hoes)
        // Same artist and title as the newest row, so nothing is added: row 0 keeps 12:00, and
        // index 19 is still Artiest 6.
        service.addArtiestTitelAlbumart("12:01", "Artiest 25", "Titel", "", hoes)
        assertEquals(20, lastPlayed.size)
        assertEquals(20, lastPlayedAlbumart.size)
        assertEquals(listOf("12:00", "Artiest 25"), lastPlayed[0].take(2))
        assertEquals("Artiest 6", lastPlayed[19][1])
    }
}
