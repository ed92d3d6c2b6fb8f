// The app's start on this machine: Start launched under Robolectric (the host) against the stand-in
// servers, with AndroidHost doing the device's part. It plays the stream (autoplay), prints what
// each tab and the Just played screen show, and saves a screenshot to target/main-screen.png.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fentaza.polderradio.JustPlayed
import com.fentaza.polderradio.MainActivity
import com.fentaza.polderradio.R
import com.fentaza.polderradio.Start
import com.fentaza.polderradio.lastPlayed
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.concurrent.withLock

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val servers = StubServers.start(secondsPerTitle = 4.0)
        servers.pointTheAppHere()
        AndroidHost.boot()
        // A real network answers whenever it can. Here, every station JSON answer waits until this
        // launch, Start's creation included, has returned.
        servers.config.answers.withLock { AndroidHost.launch(Start::class.java) }
        AndroidHost.runUntil(40_000) { lastPlayed.size >= 4 }

        val main = AndroidHost.top<MainActivity>()
        for ((knop, tab) in listOf(R.id.playerBtn to R.id.mediaplayerFragment, R.id.infoBtn to R.id.informationFragment,
                R.id.menuBtn to R.id.menuFragment, R.id.kanalenBtn to R.id.themakanalenFragment)) {
            main.findViewById<View>(knop).performClick()
            AndroidHost.run(300)
            println("${main.resources.getResourceEntryName(tab)}: ${texts(main.findViewById<View>(tab)!!)}")
        }
        main.findViewById<View>(R.id.playerBtn).performClick()
        AndroidHost.run(300)
        val root = main.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/main-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/main-screen.png")

        main.findViewById<View>(R.id.informatieView).performClick()
        AndroidHost.run(500)
        println("Just played: ${texts(AndroidHost.top<JustPlayed>().window.decorView)}")
        servers.stop()
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
