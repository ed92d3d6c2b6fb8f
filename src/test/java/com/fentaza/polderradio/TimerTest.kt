/*
 * Drives the Timer screen opened from the menu tile, with the main looper's clock advanced by
 * hand. The sleep timer and the alarm are each set, reset by a second tap on their Set button,
 * then set again. Results are read from the stop broadcasts, the timerAan and wekkerAan flags,
 * isPlaying and the scheduled alarms.
 */
package com.fentaza.polderradio

import android.app.AlarmManager
import android.os.Looper
import android.widget.Button
import android.widget.SeekBar
import android.widget.TimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.AndroidHost
import java.time.Duration
import java.util.Calendar

class TimerTest : AppTestBase() {
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * This count accumulates over the whole test, so each assertion compares against the running
     * total of stop broadcasts, not a per-step count.
     */
    private val stops get() = shadowOf(AndroidHost.app).broadcastIntents.count { it.action == "com.fentaza.polderradio.streamPlayerServiceStopPressed" }

    @Test
    fun sleepTimerStopsTheStreamAfterItsMinutesUnlessReset() {
        val main = App.start()
        val timer = main.openTile<Timer>("timer")
        assertTrue(AndroidHost.runUntil(60_000) { isPlaying })
        val bar = timer.findViewById<SeekBar>(R.id.seekBar)
        val set = timer.findViewById<Button>(R.id.setTimerBtn)
        // A bar value of 1 means one minute, as the 60_000 in the last startTimer intent shows.
        bar.progress = 1
        set.performClick()
        looper.idle()
        assertTrue(timerAan)
        // A second tap while the timer runs cancels it. Two idle minutes later there is still no
        // stop.
        set.performClick()
        looper.idleFor(Duration.ofMinutes(2))
        assertEquals(0, stops)
        assertFalse(timerAan)
        bar.progress = 1
        set.performClick()
        // Traced example: 59 s after setting there is no stop yet, and at the 60th second the
        // single stop arrives.
        looper.idleFor(Duration.ofSeconds(59))
        assertEquals(0, stops)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(1, stops)
        assertFalse(isPlaying)
        assertFalse(timerAan)

        // Opened again it shows the 1 minute set last, and Set without moving the bar starts that.
        main.openTile<Timer>("timer").findViewById<Button>(R.id.setTimerBtn).performClick()
        // The extra named "minuten" carries milliseconds: 1 minute gives 60_000.
        assertEquals(60_000L, shadowOf(AndroidHost.app).broadcastIntents.last { it.action == "com.fentaza.polderradio.startTimer" }.getLongExtra("minuten", 0))
    }

    @Test
    fun alarmStartsTheStreamUnlessReset() {
        // With autoplay off, the stream stays silent until the alarm starts it.
        val timer = App.start(mapOf("autoplay" to false)).openTile<Timer>("timer")
        val picker = timer.findViewById<TimePicker>(R.id.timerPicker)
        val set = timer.findViewById<Button>(R.id.setWekkerBtn)
        val alarms = shadowOf(AndroidHost.app.getSystemService(AlarmManager::class.java))
        // The picker takes only hour and minute. At 10:20:45 it gets 10:21, so the alarm falls
        // within the next 60 s, which the range check below allows.
        val soon = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }
        picker.hour = soon.get(Calendar.HOUR_OF_DAY)
        picker.minute = soon.get(Calendar.MINUTE)
        set.performClick()
        looper.idle()
        assertTrue(wekkerAan)
        assertTrue(alarms.peekNextScheduledAlarm()!!.triggerAtTime - Calendar.getInstance().timeInMillis in 0..60_000)
        // The second tap clears wekkerAan and leaves no scheduled alarm.
        set.performClick()
        looper.idle()
        assertFalse(wekkerAan)
        assertNull(alarms.peekNextScheduledAlarm())
        set.performClick()
        looper.idle()
        assertFalse(isPlaying)
        // Fires the rescheduled alarm at once instead of waiting for its time.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        looper.idle()
        assertTrue(isPlaying)
        assertFalse(wekkerAan)
    }
}
