package com.fentaza.polderradio

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertTrue
import stubs.AndroidHost
import stubs.StubServers

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startOpensMainScreen() {
        val s = StubServers.start()
        stationAPPJsonURL = s.stationJsonUrl
        stationAPPJsonURL2 = s.station2JsonUrl
        albumartSearchURL = s.searchUrl
        AndroidHost.boot()
        AndroidHost.launch(Start::class.java)
        AndroidHost.run(3000)
        println("ACTIVITIES " + AndroidHost.activities + " services " + AndroidHost.services + " station " + station_name + " stream " + stream_url)
        AndroidHost.run(8000)
        println("PLAYING $isPlaying lastPlayed $lastPlayed")
    }
}
