package com.fentaza.polderradio

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Looper
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AndroidHost
import stubs.StubServers
import java.io.File
import kotlin.concurrent.withLock

/** A test of the app under Robolectric; after each test the app's process ends. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @After
    fun endTheProcess() = AndroidHost.end()
}

/** Opens the app as a user does, against the stand-ins, from the state of a new process. */
object App {
    val servers by lazy { StubServers.start(secondsPerTitle = 3.0) }

    /** The globals as a new process holds them, the host booted, the app pointed at the stand-ins. */
    fun boot() {
        AndroidHost.boot()
        abonnement = true
        tiktok_url = ""
        tiktok_name = ""
        isPlaying = false
        lastPlayed.clear()
        lastPlayedAlbumart.clear()
        themakanalen = emptyList()
        themakanaalPlaying = 0
        timerAan = false
        wekkerAan = false
        mLocation = PlaybackLocation.LOCAL
        servers.pointTheAppHere()
    }

    fun start(settings: Map<String, Boolean> = emptyMap()): MainActivity {
        boot()
        val prefs = AndroidHost.app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
        settings.forEach { (key, on) -> prefs.putBoolean(key, on) }
        prefs.commit()
        servers.config.answers.withLock { AndroidHost.launch(Start::class.java) }
        check(AndroidHost.runUntil(60_000) { AndroidHost.activities.any { it is MainActivity } && themakanalen.isNotEmpty() })
        return AndroidHost.top()
    }

    /** The play / stop button of each tab. */
    val playKnoppen = listOf(R.id.playStopButtonMediaplayerFragment, R.id.playStopButtonInformationFragment,
        R.id.playStopButtonMenuFragment, R.id.playStopButtonThemakanalenFragment)

    /** The colour in the middle of one of the stand-ins' placeholder pictures (stubs/data/...). */
    fun kleur(bestand: String) = File("stubs/data/$bestand").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(50, 50)

    val service get() = AndroidHost.services.last() as MyService

    /** A private field of the service (its player, its media session). */
    fun veld(service: MyService, naam: String): Any? = MyService::class.java.getDeclaredField(naam).apply { isAccessible = true }.get(service)

    fun send(action: String) {
        AndroidHost.app.sendBroadcast(android.content.Intent("com.fentaza.polderradio.$action"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
