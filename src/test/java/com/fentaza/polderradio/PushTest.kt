package com.fentaza.polderradio

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.widget.CompoundButton
import com.google.firebase.messaging.RemoteMessage
import com.pusher.pushnotifications.PushNotifications
import com.pusher.pushnotifications.SubscriptionsChangedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.AndroidHost

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val both = setOf("algemeen", "hello")
    private fun switchIn(main: MainActivity) = main.openTile<Setup>("setup").findViewById<CompoundButton>(R.id.notificatiesSwitch)

    @Test
    fun theAppSubscribesAndTheSwitchUnsubscribesAlsoAfterARestart() {
        var switch = switchIn(App.start(mapOf("autoplay" to false)))
        assertEquals(both, PushNotifications.getDeviceInterests())
        val changes = mutableListOf<Set<String>>()
        PushNotifications.setOnDeviceInterestsChangedListener(object : SubscriptionsChangedListener {
            override fun onSubscriptionsChanged(interests: Set<String>) { changes += interests.toSet() }
        })
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both interests removed, then stop (which reports an empty set once more).
        assertEquals(listOf(setOf("hello"), emptySet(), emptySet<String>()), changes)
        assertFalse(AndroidHost.app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("notificaties", true))
        notificaties = true
        switch = switchIn(App.start(mapOf("autoplay" to false)))
        assertFalse(switch.isChecked)
        assertEquals(emptySet<String>(), PushNotifications.getDeviceInterests())
        switch.performClick()
        assertEquals(both, PushNotifications.getDeviceInterests())
    }

    @Test
    fun aPushMessageIsLogged() {
        val service = Robolectric.buildService(NotificationsMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle()))
        assertEquals(listOf("Got a remote message 🎉"), ShadowLog.getLogsForTag("NotificationsService").map { it.msg })
    }
}
