/*
 * Checks the setup screen's switches against the UserInfo preferences and the globals, and that
 * turning album art off stops the cover lookup. The first test saves its settings by clicking. It
 * then restarts with the globals reset, so the switch states and autoplay can only come from what
 * was saved.
 */
package com.fentaza.polderradio

import android.content.Context
import android.widget.CompoundButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.AndroidHost

class SetupTest : AppTestBase() {
    private fun Setup.switch(id: Int) = findViewById<CompoundButton>(id)

    @Test
    fun switchesShowTheSavedSettingsAndTogglingSavesThem() {
        var setup = App.start(mapOf("autoplay" to false)).openTile<Setup>("setup")
        AndroidHost.run(1500)
        assertFalse(isPlaying)
        // Autoplay was passed in as off; album art and notifications are on by default.
        assertFalse(setup.switch(R.id.autoPlaySwitch).isChecked)
        assertTrue(setup.switch(R.id.albumartSwitch).isChecked)
        assertTrue(setup.switch(R.id.notificatiesSwitch).isChecked)
        setup.switch(R.id.autoPlaySwitch).performClick()
        setup.switch(R.id.albumartSwitch).performClick()
        val saved = AndroidHost.app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        // Each click is written at once both to the preferences and to the globals.
        assertEquals(listOf(true, false), listOf(saved.getBoolean("autoplay", false), saved.getBoolean("albumart", true)))
        assertEquals(listOf(true, false), listOf(autoplay, albumart))
        // Restart, with the globals as they were before: the saved settings must win.
        autoplay = false
        albumart = true
        setup = App.start().openTile("setup")
        // Started with no settings, the saved autoplay is true, so play has already begun.
        assertTrue(isPlaying)
        assertTrue(setup.switch(R.id.autoPlaySwitch).isChecked)
        assertFalse(setup.switch(R.id.albumartSwitch).isChecked)
    }

    @Test
    fun withAlbumArtOffATitleGetsNoCoverLookup() {
        App.start(mapOf("albumart" to false))
        // Waits for Hoog Water to reach the history; with album art off, its link stays empty.
        assertTrue(AndroidHost.runUntil(60_000) { lastPlayed.any { it[2] == "Hoog Water" } })
        assertEquals("", lastPlayed.first { it[2] == "Hoog Water" }[3])
    }
}
