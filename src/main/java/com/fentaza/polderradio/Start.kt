/*
 * Launch screen that reads the UserInfo flags, registers push interests, makes sure the playback
 * service runs, and loads two JSON configuration files one after the other into package-level
 * values that the rest of the app reads. fetchJson copies the first file's fields and builds the
 * menu list, and only on success calls fetchJson2. fetchJson2 adds colours, tiktok, extra buttons
 * and theme channels, publishes menuAangepast and sends the update broadcasts. A missing network,
 * a failed or unreadable first file, or a false abonnement each end in a dialog whose button ends
 * the process. Failures of the second file are only logged.
 */
package com.fentaza.polderradio

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.util.Util
import com.fentaza.polderradio.databinding.ActivityStartBinding
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.pusher.pushnotifications.PushNotifications
import java.io.IOException
import kotlin.system.exitProcess
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Activity shown at launch; it does not call finish, but either starts MainActivity after a delay
 * or ends the process from one of its dialogs.
 */
class Start : AppCompatActivity() {

    private lateinit var binding: ActivityStartBinding

    /**
     * One client serves both fetches, so the second request reuses the connection pool and
     * dispatcher threads of the first.
     */
    private val client = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every flag defaults to true, so on a fresh install notifications, autoplay and album art
        // are all on until the user stores otherwise.
        val starttSharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        notificaties = starttSharedPreferences.getBoolean("notificaties", true)
        autoplay = starttSharedPreferences.getBoolean("autoplay", true)
        albumart = starttSharedPreferences.getBoolean("albumart", true)

        // Push registration and both device interests happen only when notificaties is true; with
        // it off, nothing here registers or removes interests.
        if (notificaties == true) {
            PushNotifications.start(applicationContext, instanceIDPusher)
            PushNotifications.addDeviceInterest("algemeen")
            PushNotifications.addDeviceInterest("hello")
        }

        // The check keeps a second start command from reaching a service that already runs.
        // Media3's Util.startForegroundService uses startForegroundService on API 26 and later and
        // startService below that, so MyService must promote itself to the foreground promptly.
        if (!isMyServiceRunning(MyService::class.java)) {
            println("stationAPP: SERVICE NOT RUNNING")
            Util.startForegroundService(this, Intent(this, MyService::class.java))
        }

        // fetchJson returns as soon as its request is queued, so startStationAPP runs before
        // either response has arrived.
        fetchJson()

        // Reads abonnement as it stands at this moment.
        startStationAPP()
    }

    /**
     * With abonnement false, a dialog is shown whose button sends the task to the back and ends
     * the process with -1. Otherwise MainActivity starts 1000 ms later, with the intent limited to
     * the appID package. The isFinishing guard keeps a dialog from being shown on an activity that
     * is already closing.
     */
    private fun startStationAPP() {
        println("stationAPP: postDelayed 3,5 seconden")
        if (!abonnement) {
            runOnUiThread {

                val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.DialogTheme)
                val alert: AlertDialog = builder.create()
                alert.setTitle("No subscription for $station_name")
                alert.setMessage("The $station_name radio app has no valid subscription (anymore) with radio-provider.example.")
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Oke") { dialog, which ->
                    dialog.dismiss()
                    moveTaskToBack(true)
                    exitProcess(-1)
                }
                if (!isFinishing) {
                    alert.show()
                }
            }
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                startActivity(Intent(this, MainActivity::class.java).setPackage(appID))
            }, 1000)
        }
    }

    /**
     * Matches the service by its class name against each running service. Since API 26
     * getRunningServices only lists the caller's own services, which is all this check needs;
     * Integer.MAX_VALUE means no limit on the count.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Without a usable network the close dialog appears at once and no request is sent.
     */
    private fun fetchJson() { // JSON 1
        if (isNetworkAvailable()) {
            val request = Request.Builder()
                .url(stationAPPJsonURL)
                .build()
            client.newCall(request).enqueue(object : Callback {
                // Runs on an OkHttp background thread, so every dialog below goes through
                // runOnUiThread. The status code is not checked: an error page is parsed like any
                // other body, and text Gson cannot read ends in the close dialog.
                override fun onResponse(call: Call, response: Response) {
                    Log.i(TAG, "stationAPP: stationAPPJsonURL START aan het laden")

                    // string() reads the whole body into memory and closes it; a missing body
                    // gives null, which the parse below turns into the error path.
                    val body = response.body?.string()

                    val gson = GsonBuilder().create()
                    try {
                        // An empty body parses to null: a file that can't be used, as a parse error.
                        val stationAPP = gson.fromJson(body, StationAPP::class.java) ?: throw JsonParseException("empty")
                        abonnement = stationAPP.abonnement
                        actie_zichtbaar = stationAPP.actie_zichtbaar
                        actie_img = stationAPP.actie_img
                        actie_url = stationAPP.actie_url
                        advertentie_zichtbaar = stationAPP.advertentie_zichtbaar
                        advertenties = stationAPP.advertenties
                        advertentie_urls = stationAPP.advertentie_urls
                        webvenster_zichtbaar = stationAPP.webvenster_zichtbaar
                        webvenster_url = stationAPP.webvenster_url
                        banners = stationAPP.banners
                        hotkey_url = stationAPP.hotkey_url
                        news_url = stationAPP.news_url
                        program_url = stationAPP.program_url
                        video_url = stationAPP.video_url
                        podcast_url = stationAPP.podcast_url
                        website_url = stationAPP.website_url
                        mail_url = stationAPP.mail_url
                        whatsapp_nummer = stationAPP.whatsapp_nummer
                        facebook_url = stationAPP.facebook_url
                        facebook_id = stationAPP.facebook_id
                        twitter_name = stationAPP.twitter_name
                        instagram_name = stationAPP.instagram_name
                        // The player service is told only when the URL actually changed, so an
                        // unchanged stream keeps playing without a restart.
                        if (stream_url != stationAPP.stream_url) {
                            stream_url = stationAPP.stream_url
                            applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceChangeStreamurl"))
                        }

                        // Every add(0, …) below puts its item in front, so items checked later end
                        // up earlier. Example: with website, whatsapp and hotkey set, the list
                        // becomes hotkey, whatsapp, website, just played, timer, setup.
                        menuAangepastTijdelijk = arrayListOf("just played", "timer", "setup")

                        if (website_url != "") {
                            menuAangepastTijdelijk.add(0, "website")
                        }
                        if (news_url != "") {
                            menuAangepastTijdelijk.add(0, "news")
                        }
                        if (podcast_url != "") {
                            menuAangepastTijdelijk.add(0, "podcast")
                        }
                        if (video_url != "") {
                            menuAangepastTijdelijk.add(0, "video")
                        }
                        if (program_url != "") {
                            menuAangepastTijdelijk.add(0, "programma")
                        }
                        // tiktok_url and tiktok_name are only assigned in fetchJson2, so this
                        // check sees whatever values they already hold. fetchJson2 drops "tiktok"
                        // again once the freshly loaded values turn out empty, and adds it once
                        // they are filled.
                        if (tiktok_url != "" && tiktok_name != "") {
                            menuAangepastTijdelijk.add(0, "tiktok")
                        }
                        if (instagram_name != "") {
                            menuAangepastTijdelijk.add(0, "instagram")
                        }
                        if (twitter_name != "") {
                            menuAangepastTijdelijk.add(0, "twitter")
                        }
                        if (facebook_url != "" && facebook_id != "") {
                            menuAangepastTijdelijk.add(0, "facebook")
                        }
                        if (whatsapp_nummer != "") {
                            menuAangepastTijdelijk.add(0, "whatsapp")
                        }
                        if (hotkey_url != "") {
                            menuAangepastTijdelijk.add(0, "hotkey")
                        }

                        // Chained from this background thread, and only after the first file
                        // parsed, so the second file's values are never applied without the first.
                        fetchJson2()
                    } catch (e: JsonParseException) {
                        println("stationAPP: Error")
                        runOnUiThread {
                            val builder: AlertDialog.Builder =
                                AlertDialog.Builder(this@Start, R.style.DialogTheme)
                            val alert: AlertDialog = builder.create()
                            alert.setTitle("Problem loading $station_name")
                            alert.setMessage("The $station_name radio app will close, please try again later.")
                            alert.setButton(
                                AlertDialog.BUTTON_NEGATIVE,
                                "Oke"
                            ) { dialog, _ ->
                                dialog.dismiss()
                                moveTaskToBack(true)
                                exitProcess(-1)
                            }
                            if (!isFinishing) {
                                alert.show()
                            }
                        }
                    }
                }

                // Connection errors and timeouts lead to the same closing dialog as an unreadable
                // file.
                override fun onFailure(call: Call, e: IOException) {
                    println("stationAPP: Error")
                    runOnUiThread {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(this@Start, R.style.DialogTheme)
                        val alert: AlertDialog = builder.create()
                        alert.setTitle("Problem loading $station_name")
                        alert.setMessage("The $station_name radio app will close, please try again later.")
                        alert.setButton(
                            AlertDialog.BUTTON_NEGATIVE,
                            "Oke"
                        ) { dialog, _ ->
                            dialog.dismiss()
                            moveTaskToBack(true)
                            exitProcess(-1)
                        }
                        if (!isFinishing) {
                            alert.show()
                        }
                    }
                }
            })
        } else {
            println("stationAPP: Error")
            runOnUiThread {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.DialogTheme)
                val alert: AlertDialog = builder.create()
                alert.setTitle("No internet for $station_name")
                alert.setMessage("The $station_name radio app needs a working internet connection. Please check your connection and try again. The $station_name will close after pressing oke.")
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Oke") { dialog, which ->
                    dialog.dismiss()
                    moveTaskToBack(true)
                    exitProcess(-1)
                }
                if (!isFinishing) {
                    alert.show()
                }
            }
        }
    }

    /**
     * Failures here are only logged. The app then keeps the earlier colour, logos and stream
     * values, and menuAangepast is not replaced.
     */
    private fun fetchJson2() { // JSON 2
        val request = Request.Builder()
            .url(stationAPPJsonURL2)
            .build()
        this.client.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                Log.i(TAG, "stationAPP: stationAPPJsonURL2 START aan het laden")

                val body = response.body?.string()

                val gson = GsonBuilder().create()
                try {
                    val stationAPP2 = gson.fromJson(body, StationAPP2::class.java) ?: throw JsonParseException("empty")
                    bannerkleur_red = stationAPP2.bannerkleur_red
                    bannerkleur_green = stationAPP2.bannerkleur_green
                    bannerkleur_blue = stationAPP2.bannerkleur_blue
                    banner_curved = stationAPP2.banner_curved
                    standaardactie_image = stationAPP2.standaardactie_image

                    // The colour is set only when all three parts lie in 0..255. Example: red 300
                    // with green 0 and blue 0 leaves stationappBannerKleur at its previous value.
                    if (bannerkleur_red in 0..255) {
                        if (bannerkleur_green in 0..255) {
                            if (bannerkleur_blue in 0..255) {
                                stationappBannerKleur = Color.rgb(bannerkleur_red, bannerkleur_green, bannerkleur_blue)
                            }
                        }
                    }

                    logo_minimediaplayer = stationAPP2.logo_minimediaplayer
                    logo_albumart = stationAPP2.logo_albumart
                    tiktok_name = stationAPP2.tiktok_name
                    tiktok_url = stationAPP2.tiktok_url

                    // Brings the tiktok entry in line with the values just loaded, removing it
                    // when either is empty.
                    if (tiktok_url == "" || tiktok_name == "") {
                        menuAangepastTijdelijk.remove("tiktok")
                    } else if (!menuAangepastTijdelijk.contains("tiktok")) {
                        // The index is the number of hotkey, whatsapp, facebook, twitter and
                        // instagram items, since fetchJson puts exactly those ahead of tiktok.
                        // Example: with hotkey, whatsapp and instagram present the count is 3, so
                        // tiktok goes right after instagram. This runs before the extra buttons
                        // are added, so they do not shift the count.
                        menuAangepastTijdelijk.add(menuAangepastTijdelijk.count { it in listOf("hotkey", "whatsapp", "facebook", "twitter", "instagram") }, "tiktok")
                    }

                    extra_menubuttons = stationAPP2.extra_menubuttons

                    // Each button goes to the front, so the buttons end up in reverse order: names
                    // A then B in the file yield B, A, then the earlier items.
                    for (button in extra_menubuttons) {
                        menuAangepastTijdelijk.add(0, button.button_naam)
                    }

                    // Set before the broadcast below, so receivers of menuUpdated read the
                    // finished list.
                    menuAangepast = menuAangepastTijdelijk

                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.menuUpdated"))

                    albumart_url = stationAPP2.albumart_url

                    themakanalen = stationAPP2.themakanalen

                    // A theme channel overrides station_name, stream_url and both logos loaded
                    // above. The stored index defaults to 0; one that is no longer in the list
                    // (the server dropped channels) falls back to 0.
                    if (themakanalen.isNotEmpty()) {
                        // The channel index lives in its own preferences file, separate from
                        // UserInfo.
                        val starttSharedPreferences = getSharedPreferences("themakanaalPlaying", Context.MODE_PRIVATE)
                        themakanaalPlaying = starttSharedPreferences.getInt("themakanaalPlaying", 0)
                        if (themakanaalPlaying !in themakanalen.indices) {
                            themakanaalPlaying = 0
                        }

                        println("stationAPP: themakanaalPlaying = $themakanaalPlaying")

                        station_name = themakanalen[themakanaalPlaying].kanaal_naam
                        station_slogan = themakanalen[themakanaalPlaying].kanaal_slogan
                        stream_url = themakanalen[themakanaalPlaying].kanaal_url
                        // Unlike in fetchJson, this broadcast is sent even when the channel's URL
                        // equals the current stream_url.
                        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceChangeStreamurl"))
                        logo_minimediaplayer = themakanalen[themakanaalPlaying].kanaallogo_minimediaplayer
                        logo_albumart = themakanalen[themakanaalPlaying].kanaallogo_albumart
                    }

                    statusBarVisible = stationAPP2.statusBarVisible
                    statusBarKleurLicht = stationAPP2.statusBarKleurLicht

                    // The status bar is only ever hidden here; a true value leaves it as it is and
                    // restores nothing.
                    if (!statusBarVisible) {
                        hideStatusBar()
                    }
                } catch (e: JsonParseException) {
                    println("stationAPP: Error2")
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                println("stationAPP: Error2")
            }
        })
    }

    /**
     * Called from the OkHttp thread. The controller is looked up there, and the hide call itself
     * is posted to the UI thread. Without a window or decor view it returns without changes.
     */
    private fun hideStatusBar() {
        val insetsController = this.window?.decorView?.let { ViewCompat.getWindowInsetsController(it) } ?: return
        // Lets a swipe show the hidden status bar for a while without undoing the hide.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        runOnUiThread { insetsController.hide(WindowInsetsCompat.Type.statusBars()) }
    }

    /**
     * Needs the ACCESS_NETWORK_STATE permission. It counts only Wi-Fi, cellular, Ethernet and
     * Bluetooth transports, and it only checks that such a network is active, not that it reaches
     * the internet.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }
}
