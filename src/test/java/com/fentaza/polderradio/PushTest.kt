/*
 * Checks push subscriptions through the Pusher SDK. The app subscribes to two interests at start,
 * and the setup screen's notifications switch clears and restores them. The choice survives a
 * restart through the notificaties preference. userIdRefusal calls setUserId and returns the
 * exception message, or null when the SDK accepts the call.
 */
package com.fentaza.polderradio

import android.content.Context
import android.os.Bundle
import android.widget.CompoundButton
import com.google.firebase.messaging.RemoteMessage
import com.pusher.pushnotifications.PushNotifications
import com.pusher.pushnotifications.auth.TokenProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import stubs.AndroidHost

class PushTest : AppTestBase() {
    private val both = setOf("algemeen", "hello")
    private fun switchIn(main: MainActivity) = main.openTile<Setup>("setup").findViewById<CompoundButton>(R.id.notificatiesSwitch)

    @Test
    fun theAppSubscribesAndTheSwitchUnsubscribesAlsoAfterARestart() {
        var switch = switchIn(App.start(mapOf("autoplay" to false)))
        assertEquals(both, PushNotifications.getDeviceInterests())
        switch.performClick()
        assertEquals(emptySet<String>(), PushNotifications.getDeviceInterests())
        // Stopped: the SDK refuses a user id until it is started again.
        assertEquals("Start method must be called before setUserId", userIdRefusal())
        assertFalse(AndroidHost.app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("notificaties", true))
        // The global is set back to true, so only the saved preference can keep the switch off on
        // the next start.
        notificaties = true
        switch = switchIn(App.start(mapOf("autoplay" to false)))
        assertFalse(switch.isChecked)
        // Still no interests after the restart: the saved off setting wins.
        assertEquals(emptySet<String>(), PushNotifications.getDeviceInterests())
        switch.performClick()
        assertEquals(both, PushNotifications.getDeviceInterests())
        assertEquals(null, userIdRefusal())
    }

    private fun userIdRefusal() = runCatching {
        PushNotifications.setUserId("luisteraar", object : TokenProvider { override fun fetchToken(userId: String) = "" })
    }.exceptionOrNull()?.message

    @Test
    fun aPushMessageIsLogged() {
        // The messaging service is built on its own, with no app start.
        val service = Robolectric.buildService(NotificationsMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle()))
        // An empty message writes exactly this one line under the service's log tag.
        assertEquals(listOf("Got a remote message 🎉"), ShadowLog.getLogsForTag("NotificationsService").map { it.msg })
    }
}
