// Stand-in for the station's config/web host: serves the station JSON documents (templates
// data/<name>.json with {base} and {stream} filled in), images from data/img and data/covers,
// and tiny generated HTML pages at /page/<name>.
package stubs

import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ConfigServer(private val dataDir: File, private val streamBase: String) {
    /**
     * Held while the app's start screen is created: the JSON answers wait for it, as over a real
     * network, which never answers within Start.onCreate (it checks abonnement after asking).
     */
    val answers = ReentrantLock()

    private val server = httpServer { ex ->
        val path = ex.requestURI.path
        val name = path.substringAfter('/').substringAfter('/')
        val dir = path.substringAfter('/').substringBefore('/')
        val safe = name.isNotEmpty() && '/' !in name && !name.startsWith(".")
        when {
            safe && (dir == "img" || dir == "covers") -> {
                val f = File(dataDir, "$dir/$name")
                if (f.isFile) ex.reply(200, if (name.endsWith(".png")) "image/png" else "image/jpeg", f.readBytes())
                else ex.notFound()
            }
            safe && dir == "page" -> {
                val n = name.replace(Regex("[^\\w .-]"), "")
                ex.reply(200, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><head><title>$n</title></head><body><h1>$n</h1><p>Test page: $n</p></body></html>".toByteArray())
            }
            '/' !in dir && dir.endsWith(".json") && File(dataDir, dir).isFile && !dir.startsWith(".") -> {
                answers.withLock { }
                ex.reply(200, "application/json; charset=utf-8",
                    File(dataDir, dir).readText().replace("{base}", baseUrl).replace("{stream}", streamBase).toByteArray())
            }
            else -> ex.notFound()
        }
    }
    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)
}
