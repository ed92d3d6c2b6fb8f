// Starts the stand-ins for all outside servers (station config host, radio stream host, cover
// search service) on 127.0.0.1 and gives their URLs. Data from stubs/data relative to the working
// directory, or the system property stubs.data.
package stubs

import com.fentaza.polderradio.albumartSearchURL
import com.fentaza.polderradio.stationAPPJsonURL
import com.fentaza.polderradio.stationAPPJsonURL2
import java.io.File

class StubServers private constructor(val config: ConfigServer, val stream: StreamServer, val search: CoverSearchServer) {
    /** For the app's stationAPPJsonURL. */
    val stationJsonUrl = "${config.baseUrl}/station.json"
    /** For the app's stationAPPJsonURL2. */
    val station2JsonUrl = "${config.baseUrl}/station2.json"
    /** For the app's albumartSearchURL ("$albumartSearchURL?term=...&limit=1"). */
    val searchUrl = "${search.baseUrl}/search"
    /** The main stream (stream_url in station.json); channels are at /kanaal1, /kanaal2. */
    val streamUrl = "${stream.baseUrl}/live"

    /** Points the app's server settings at these stand-ins. */
    fun pointTheAppHere() {
        stationAPPJsonURL = stationJsonUrl
        stationAPPJsonURL2 = station2JsonUrl
        albumartSearchURL = searchUrl
    }

    fun stop() { config.stop(); stream.stop(); search.stop() }

    companion object {
        fun start(
            dataDir: File = File(System.getProperty("stubs.data") ?: "stubs/data"),
            secondsPerTitle: Double = 6.0,
            metaint: Int = 8000,
        ): StubServers {
            require(dataDir.isDirectory) { "stub data not found: ${dataDir.absolutePath}" }
            val titles = File(dataDir, "playlist.txt").readLines().map { it.trim() }.filter { it.isNotEmpty() }
            val stream = StreamServer(File(dataDir, "tone.mp3").readBytes(), titles, secondsPerTitle, metaint)
            val config = ConfigServer(dataDir, stream.baseUrl)
            return StubServers(config, stream, CoverSearchServer(File(dataDir, "catalog.tsv"), config.baseUrl))
        }
    }
}
