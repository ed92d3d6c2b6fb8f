// Stand-in for the iTunes Search API used for album art: GET /search?term=...&limit=N, answered
// from data/catalog.tsv (artist, title, cover file, track view URL; {base} = config server base).
package stubs

import com.google.gson.GsonBuilder
import java.io.File
import java.net.URLDecoder

class CoverSearchServer(catalog: File, configBase: String) {
    private val entries = catalog.readLines().filter { it.isNotBlank() }.map { line ->
        val (artist, title, cover, track) = line.split('\t')
        norm(artist) + "+" + norm(title) to linkedMapOf(
            "wrapperType" to "track", "kind" to "song", "artistName" to artist, "trackName" to title,
            "artworkUrl100" to if (cover.startsWith("http")) cover else "$configBase/covers/$cover",
            "trackViewUrl" to track.replace("{base}", configBase))
    }
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    private val server = httpServer { ex ->
        if (ex.requestURI.path != "/search") return@httpServer ex.notFound()
        val q = (ex.requestURI.rawQuery ?: "").split('&')
            .associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val term = norm(runCatching { URLDecoder.decode(q["term"] ?: "", "UTF-8") }.getOrDefault(""))
        val limit = q["limit"]?.toIntOrNull()?.coerceAtLeast(0) ?: 50
        // Only an exact match of the normalised artist+title term returns results here. The iTunes
        // search service matches search terms far more loosely.
        val results = entries.filter { it.first == term }.take(limit).map { it.second }
        ex.reply(200, "application/json; charset=utf-8",
            gson.toJson(mapOf("resultCount" to results.size, "results" to results)).toByteArray())
    }
    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    companion object {
        /** The app's normalisation of an artist or title (MyService.onMetadata). */
        fun norm(s: String) = s.lowercase()
            .replace(Regex("\\([A-Za-z0-9\\s]+\\)"), "").replace(Regex("\\[[A-Za-z0-9\\s]+\\]"), "")
            .trim().replace(",", "").replace(".", "").replace("'", "").replace(" & ", " ").replace(" ", "+")
    }
}
