// Stand-in for the Android system's part, under Robolectric: a Wi-Fi network, the content
// providers of the manifest, and starting the service and the activities that the app asks for,
// with the main looper running in step with the clock, and ending a service that stopped itself;
// a new boot ends the previous process's screens and service.
package stubs

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBroadcastReceiver
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

object AndroidHost {
    val app get() = RuntimeEnvironment.getApplication()
    val screens = mutableListOf<ActivityController<out Activity>>()
    val serviceControllers = mutableListOf<ServiceController<out Service>>()
    val activities get() = screens.map { it.get() }
    val services get() = serviceControllers.map { it.get() }

    /** The device: Wi-Fi, and the providers that the system creates before the app's code runs. */
    fun boot() {
        end()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (p in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(p.name) as Class<ContentProvider>, p.authority)
        }
    }

    /**
     * The process ends: what it had queued runs out, the receivers it registered go (those of the
     * manifest stay), so nothing it still sends reaches them, then its screens and service go.
     */
    fun end() {
        shadowOf(Looper.getMainLooper()).idle()
        val manifest = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS).receivers.orEmpty().map { it.name }
        for (r in shadowOf(app).registeredReceivers) {
            if (r.broadcastReceiver.javaClass.name !in manifest) runCatching { app.unregisterReceiver(r.broadcastReceiver) }
        }
        for (c in screens) if (!c.get().isDestroyed) runCatching { c.pause().stop().destroy() }
        for (c in serviceControllers) runCatching { c.destroy() }
        screens.clear()
        serviceControllers.clear()
        run(300)
    }

    /** Launches an activity as the launcher does, and runs what it asks the system for. */
    fun <T : Activity> launch(activity: Class<T>): T {
        val c = Robolectric.buildActivity(activity).setup()
        screens += c
        return c.get()
    }

    /** Runs the main looper for the given time, starting the services and activities asked for. */
    fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        val looper = shadowOf(Looper.getMainLooper())
        do {
            looper.idleFor(Duration.ofMillis(20))
            val shadowApp = shadowOf(app)
            shadowApp.nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Service>
                // As on Android, onStartCommand follows onCreate with nothing run between them
                // (the controller's create() would run the looper in between).
                val c = Robolectric.buildService(cls, intent)
                c.get().onCreate()
                c.get().onStartCommand(intent, 0, serviceControllers.size + 1)
                serviceControllers += c
            }
            // As on Android, a started service that has stopped itself is ended (nothing binds it).
            for (c in serviceControllers.filter { shadowOf(it.get()).isStoppedBySelf }) {
                serviceControllers -= c
                c.destroy()
            }
            for (from in activities.toList()) {
                shadowOf(from).nextStartedActivity?.let { intent ->
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(intent.component!!.className) as Class<Activity>
                    screens += Robolectric.buildActivity(cls, intent).setup()
                }
            }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs until the condition holds, at most the given time; says whether it held. */
    fun runUntil(millis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            run(100)
        }
        return true
    }

    inline fun <reified T : Activity> top(): T = activities.last { it is T && !it.isFinishing } as T
}

/**
 * As on Android, a receiver that was unregistered gets nothing more, not even what was sent before
 * (Robolectric would still deliver it). Named in robolectric.properties.
 */
@Implements(BroadcastReceiver::class)
class UnregisteredReceiverShadow : ShadowBroadcastReceiver() {
    @RealObject
    private lateinit var self: BroadcastReceiver

    override fun onReceive(context: Context, intent: Intent, abort: AtomicBoolean) {
        if (shadowOf(AndroidHost.app).registeredReceivers.any { it.broadcastReceiver === self }) super.onReceive(context, intent, abort)
    }
}
