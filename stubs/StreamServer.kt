// Stand-in for the station's SHOUTcast/Icecast stream host: any path gives an endless MP3 stream
// (data/tone.mp3 in a loop, paced at its bitrate) with ICY metadata blocks every `metaint` bytes
// when the request has "Icy-MetaData: 1". Titles come from the playlist, one per `secondsPerTitle`
// seconds of audio; the first metadata block always carries the first title.
package stubs

import java.io.BufferedOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

class StreamServer(
    private val mp3: ByteArray,
    private val titles: List<String>,
    private val secondsPerTitle: Double = 6.0,
    private val metaint: Int = 8000,
) {
    private val bytesPerSec = kbps(mp3) * 125
    private val socket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val baseUrl = "http://127.0.0.1:${socket.localPort}"

    init {
        daemon("stub-stream") {
            while (!socket.isClosed) {
                val c = try { socket.accept() } catch (e: IOException) { break }
                daemon("stub-stream-client") { try { c.use { serve(it) } } catch (e: IOException) { } }
            }
        }
    }

    fun stop() = socket.close()

    private fun serve(c: Socket) {
        val input = c.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val request = input.readLine() ?: return
        val headers = generateSequence { input.readLine()?.takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val icy = headers["icy-metadata"] == "1"
        val name = request.split(' ').getOrElse(1) { "/" }.substringAfterLast('/').ifEmpty { "stream" }
        val out = BufferedOutputStream(c.getOutputStream())
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: $name\r\nicy-br: ${bytesPerSec / 125}\r\n" +
            (if (icy) "icy-metaint: $metaint\r\n" else "") + "Cache-Control: no-cache\r\nConnection: close\r\n\r\n").toByteArray())
        out.flush()
        if (request.startsWith("HEAD")) return
        val bytesPerTitle = (secondsPerTitle * bytesPerSec).toLong().coerceAtLeast(1)
        val burst = 2L * bytesPerSec // sent at once so a player can start quickly
        val t0 = System.nanoTime()
        var sent = 0L
        var pos = 0
        var last: String? = null
        while (true) {
            val untilMeta = if (icy) metaint - (sent % metaint).toInt() else Int.MAX_VALUE
            val n = minOf(mp3.size - pos, untilMeta, 2000)
            out.write(mp3, pos, n)
            pos = (pos + n) % mp3.size
            sent += n
            if (icy && sent % metaint == 0L) {
                // Title time starts at the first block, so block 1 always names titles[0].
                val title = titles.getOrNull((((sent - metaint) / bytesPerTitle) % titles.size.coerceAtLeast(1)).toInt())
                out.write(metaBlock(title.takeIf { it != last }))
                last = title
            }
            out.flush()
            val aheadMs = (sent - burst) * 1000 / bytesPerSec - (System.nanoTime() - t0) / 1_000_000
            if (aheadMs > 0) Thread.sleep(aheadMs)
        }
    }

    companion object {
        /** One ICY block: length byte L, then L*16 bytes of StreamTitle='...'; zero-padded. 0 alone = no news. */
        fun metaBlock(title: String?): ByteArray {
            if (title == null) return byteArrayOf(0)
            val text = "StreamTitle='$title';".toByteArray(Charsets.UTF_8).take(255 * 16).toByteArray()
            val l = (text.size + 15) / 16
            return byteArrayOf(l.toByte()) + text.copyOf(l * 16)
        }

        /** Bitrate in kbit/s from the first MPEG audio frame header (layer III), 32 if unknown. */
        fun kbps(mp3: ByteArray): Int {
            val i = (0 until mp3.size - 2).firstOrNull { mp3[it] == 0xFF.toByte() && (mp3[it + 1].toInt() and 0xE0) == 0xE0 }
                ?: return 32
            val idx = (mp3[i + 2].toInt() shr 4) and 15
            val mpeg1 = (mp3[i + 1].toInt() shr 3) and 1 == 1
            val table = if (mpeg1) intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320)
                else intArrayOf(0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160)
            return table.getOrNull(idx)?.takeIf { it > 0 } ?: 32
        }
    }
}
