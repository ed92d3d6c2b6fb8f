package com.fentaza.polderradio

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.AndroidHost

/** All rows of a list, laid out as on a screen tall enough to show them all. */
fun RecyclerView.rows(): List<View> {
    val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
    measure(exactly(1000), exactly(20000))
    layout(0, 0, 1000, 20000)
    return (0 until childCount).map { getChildAt(it) }
}

/** Opens the menu tab and taps the tile with this label; returns the intent the app started. */
fun MainActivity.tapTile(label: String): Intent? {
    val started = shadowOf(AndroidHost.app)
    while (started.nextStartedActivity != null) continue
    findViewById<View>(R.id.menuBtn).performClick()
    findViewById<RecyclerView>(R.id.menuRecyclerView).rows()
        .first { it.findViewById<TextView>(R.id.textView).text == label }.performClick()
    return started.nextStartedActivity
}

/** Opens the channels tab and taps the channel at this position. */
fun MainActivity.tapChannel(position: Int) {
    findViewById<View>(R.id.kanalenBtn).performClick()
    AndroidHost.run(300)
    findViewById<RecyclerView>(R.id.themakanalenRecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Taps the tile and opens the screen it asks for, as the system does. */
inline fun <reified T : Activity> MainActivity.openTile(label: String): T {
    val intent = tapTile(label)!!
    assertEquals(T::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().also { AndroidHost.screens += it }.get()
}
