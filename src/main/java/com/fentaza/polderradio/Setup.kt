/*
 * A settings screen that mirrors three shared boolean settings (autoplay, albumart, notificaties)
 * in switches, and writes each toggle back both to the shared value and to the "UserInfo"
 * preferences. onCreate first styles the header from the shared banner colour components and the
 * banners list. It then applies light or dark colours from the current night mode and registers a
 * receiver that repeats that theme step when the app's theme-change broadcast arrives. onDestroy
 * unregisters the receiver that onCreate registered.
 */
package com.fentaza.polderradio

import android.content.BroadcastReceiver
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.fentaza.polderradio.databinding.ActivitySetupBinding
import com.pusher.pushnotifications.PushNotifications

class Setup : AppCompatActivity() {

    /**
     * Assigned by the inflate call in onCreate before any view is touched; the receiver and the
     * switch listeners reach every view through it.
     */
    private lateinit var binding: ActivitySetupBinding
    /**
     * Holds the receiver created in onCreate, so onDestroy can unregister that same instance.
     */
    var onBroadcast: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.i(TAG, "radioNED: autoplay = " + autoplay)
        // These switch states are set before the listeners below are attached, so loading the
        // stored values does not trigger a write back to preferences.
        binding.autoPlaySwitch.isChecked = autoplay

        binding.albumartSwitch.isChecked = albumart
        binding.notificatiesSwitch.isChecked = notificaties

        // The banner colour is applied only when all three components lie in 0..255. For example,
        // (255, 128, 0) gives Color.rgb 0xFFFF8000, while any component such as 256 or -1 leaves
        // the layout's own background.
        if (bannerkleur_red >= 0 && bannerkleur_red < 256) {
            if (bannerkleur_green >= 0 && bannerkleur_green < 256) {
                if (bannerkleur_blue >= 0 && bannerkleur_blue < 256) {
                    binding.bannerImageViewSetup.setBackgroundColor(
                        Color.rgb(
                            bannerkleur_red,
                            bannerkleur_green,
                            bannerkleur_blue
                        )
                    )
                }
            }
        }

        // The curve stays hidden here, but the theme branches below still set its drawable.
        binding.imageViewCurveSetup.visibility = View.GONE



        // Only the first banner is loaded; with an empty list the view shows just the background
        // colour. fitCenter keeps the image's aspect ratio, so any area the image does not cover
        // shows that colour.
        if (banners.size > 0) {
            runOnUiThread {
                Glide.with(this)
                    .load(banners.get(0))
                    .fitCenter()
                    .into(binding.bannerImageViewSetup)
            }
        }



        // Masking uiMode leaves only the night bits, and all three of their possible values are
        // handled; an undefined mode gets the light colours.
        when (applicationContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.fragmentSetupTotal.setBackgroundColor(ContextCompat.getColor(applicationContext,R.color.stationappachtergrondkleurDark))
                binding.imageViewCurveSetup.setImageResource(R.drawable.bannercurvegrijs)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.fragmentSetupTotal.setBackgroundColor(ContextCompat.getColor(applicationContext,R.color.stationappachtergrondkleurLight))
                binding.imageViewCurveSetup.setImageResource(R.drawable.bannercurve)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.fragmentSetupTotal.setBackgroundColor(ContextCompat.getColor(applicationContext,R.color.stationappachtergrondkleurLight))
                binding.imageViewCurveSetup.setImageResource(R.drawable.bannercurve)
            }
        }



        // Re-apply the light/dark colours when the app signals a theme change
        onBroadcast = object: BroadcastReceiver() {
            override fun onReceive(ctxt: Context, i: Intent) {
                val action = i.getAction()
                // The filter passed to registerReceiver already limits delivery to this action,
                // and this check repeats that condition. The night mode is read from the
                // application context at the time the broadcast is received.
                if (action.equals("com.fentaza.polderradio.darkLighModeChanged")) {
                    when (applicationContext.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            binding.fragmentSetupTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.stationappachtergrondkleurDark
                                )
                            )
                            binding.imageViewCurveSetup.setImageResource(R.drawable.bannercurvegrijs)
                        }
                        Configuration.UI_MODE_NIGHT_NO -> {
                            binding.fragmentSetupTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.stationappachtergrondkleurLight
                                )
                            )
                            binding.imageViewCurveSetup.setImageResource(R.drawable.bannercurve)
                        }
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            binding.fragmentSetupTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.stationappachtergrondkleurLight
                                )
                            )
                            binding.imageViewCurveSetup.setImageResource(R.drawable.bannercurve)
                        }
                    }
                }
            }
        }
        // Registered only after onBroadcast has been assigned; the registration lasts until
        // onDestroy.
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.darkLighModeChanged"),
            RECEIVER_EXPORTED);



        // The listener ignores its arguments and reads isChecked instead. It updates the shared
        // flag first and then persists it; apply updates the in-memory preferences at once while
        // the disk write happens in the background.
        binding.autoPlaySwitch.setOnCheckedChangeListener { compoundButton, b ->
            if (!binding.autoPlaySwitch.isChecked()) {
                autoplay = false
                Log.i(TAG, "stationAPP: autoplay OFF")
                val sharedPref =
                    getSharedPreferences("UserInfo", MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putBoolean("autoplay",autoplay)
                    apply()
                }
            }
            else {
                autoplay = true
                Log.i(TAG, "stationAPP: autoplay ON")
                val sharedPref =
                    getSharedPreferences("UserInfo", MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putBoolean("autoplay",autoplay)
                    apply()
                }
            }
        }

        // Follows the same pattern as the autoplay switch, storing the value under the key
        // "albumart".
        binding.albumartSwitch.setOnCheckedChangeListener { compoundButton, b ->
            if (!binding.albumartSwitch.isChecked()) {
                albumart = false
                Log.i(TAG, "stationAPP: albumart OFF")
                val sharedPref =
                    getSharedPreferences("UserInfo", MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putBoolean("albumart",albumart)
                    apply()
                }
            }
            else {
                albumart = true
                Log.i(TAG, "stationAPP: albumart ON")
                val sharedPref =
                    getSharedPreferences("UserInfo", MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putBoolean("albumart",albumart)
                    apply()
                }
            }
        }

        // Besides persisting the flag, this switch changes the Pusher push-notification
        // subscription. Turning it off removes the two interests and stops the SDK; turning it on
        // starts the SDK and adds them back.
        binding.notificatiesSwitch.setOnCheckedChangeListener { compoundButton, b ->
            if (!binding.notificatiesSwitch.isChecked()) {
                notificaties = false
                Log.i(TAG, "stationAPP: notificaties OFF")
                val sharedPref =
                    getSharedPreferences("UserInfo", MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putBoolean("notificaties",notificaties)
                    apply()
                }

                PushNotifications.removeDeviceInterest("algemeen")
                PushNotifications.removeDeviceInterest("hello")
                PushNotifications.stop()
            }
            else {
                notificaties = true
                Log.i(TAG, "stationAPP: notificaties ON")
                val sharedPref =
                    getSharedPreferences("UserInfo", MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putBoolean("notificaties",notificaties)
                    apply()
                }
                // start must run before the interests are added; the disable branch removes the
                // interests before calling stop. The SDK's static start only creates the instance
                // once, so the instance is started again after an earlier stop.
                PushNotifications.start(applicationContext, instanceIDPusher).start()
                // These are the same two interests the off branch removes, so switching off and
                // then on restores the same subscription.
                PushNotifications.addDeviceInterest("algemeen")
                PushNotifications.addDeviceInterest("hello")
            }
        }


    }

    /**
     * Pairs with the registerReceiver call in onCreate, which always assigns onBroadcast before
     * registering it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(onBroadcast);
    }


}
