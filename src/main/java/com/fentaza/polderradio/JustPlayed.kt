/*
 * Shows the list of recently played tracks and keeps it in step with the rest of the app through
 * broadcasts. onCreate builds the list with JustPlayedAdapter, colours and fills the banner from
 * the shared values bannerkleur_red, bannerkleur_green, bannerkleur_blue and banners, and picks
 * the background and curve images for the current night mode. One receiver then refreshes the list
 * on metadata broadcasts and repeats the theme choice on mode-change broadcasts until onDestroy
 * unregisters it.
 */
package com.fentaza.polderradio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fentaza.polderradio.databinding.ActivityJustPlayedBinding

class JustPlayed : AppCompatActivity() {

    private lateinit var binding: ActivityJustPlayedBinding
    /**
     * Assigned in onCreate and unregistered in onDestroy; it is a field so both methods reach the
     * same receiver instance.
     */
    private lateinit var onBroadcast: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJustPlayedBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val recyclerview = binding.justPlayedRecyclerView
        recyclerview.layoutManager = LinearLayoutManager(this)
        // The adapter reads the shared lastPlayed lists itself, so nothing is passed in; later
        // changes appear only through notifyDataSetChanged in the receiver below.
        recyclerview.adapter = JustPlayedAdapter()

        // The colour is applied only when all three channels fall in 0..255; with a red of 300,
        // for example, the banner keeps its layout background rather than passing an out-of-range
        // channel to Color.rgb.
        if(bannerkleur_red >= 0 && bannerkleur_red < 256){
            if(bannerkleur_green >= 0 && bannerkleur_green < 256){
                if(bannerkleur_blue >= 0 && bannerkleur_blue < 256){
                    binding.bannerImageViewJustPlayed.setBackgroundColor(Color.rgb(bannerkleur_red,bannerkleur_green,bannerkleur_blue))
                }
            }
        }

        // The curve is hidden here, although the theme branches below still set its drawable.
        binding.imageViewCurveJustPlayed.visibility = View.GONE
        if(banners.isNotEmpty()){
            // onCreate already runs on the UI thread, so this block runs at once; Glide loads the
            // first banner into the same view whose background colour was set above.
            runOnUiThread {
                Glide.with(this).load(banners[0]).fitCenter().into(binding.bannerImageViewJustPlayed)
            }
        }

        // Masking keeps only the night bits: a uiMode of 0x21 (normal type, night yes) becomes
        // 0x20, which is UI_MODE_NIGHT_YES. An undefined mode is treated the same as light.
        val lightDarkTheme = this.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (lightDarkTheme) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.fragmetJustPlayedTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                binding.imageViewCurveJustPlayed.setImageResource(R.drawable.bannercurve)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.fragmetJustPlayedTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurDark))
                binding.imageViewCurveJustPlayed.setImageResource(R.drawable.bannercurvegrijs)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.fragmetJustPlayedTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                binding.imageViewCurveJustPlayed.setImageResource(R.drawable.bannercurve)
            }
        }



        // A single receiver serves both broadcasts and tells them apart by the intent action.
        onBroadcast=object : BroadcastReceiver(){
            override fun onReceive(ctxt: Context, i: Intent) {

                val action: String? = i.action
                // The adapter reads the shared lists at bind time, so a full refresh is enough to
                // show new metadata.
                if(action == "com.fentaza.polderradio.metaDataReceived") {
                    (binding.justPlayedRecyclerView.adapter as JustPlayedAdapter).notifyDataSetChanged()
                }
                if(action == "com.fentaza.polderradio.darkLighModeChanged") {
                    // Repeats the theme choice made in onCreate, so both blocks must be changed
                    // together.
                    val lightDarkTheme = applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    when (lightDarkTheme) {
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            binding.fragmetJustPlayedTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                            binding.imageViewCurveJustPlayed.setImageResource(R.drawable.bannercurve)
                        }
                        //Night on
                        Configuration.UI_MODE_NIGHT_YES -> {
                            binding.fragmetJustPlayedTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurDark))
                            binding.imageViewCurveJustPlayed.setImageResource(R.drawable.bannercurvegrijs)
                        }
                        //Night off
                        Configuration.UI_MODE_NIGHT_NO -> {
                            binding.fragmetJustPlayedTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                            binding.imageViewCurveJustPlayed.setImageResource(R.drawable.bannercurve)
                        }
                    }
                }
            }
        }
        // The same receiver is registered once per action; the single unregisterReceiver call in
        // onDestroy removes both registrations.
        this.registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.metaDataReceived"), Context.RECEIVER_EXPORTED)
        this.registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.darkLighModeChanged"), Context.RECEIVER_EXPORTED)

    }

    override fun onDestroy() {
        // Matches the registrations made in onCreate; without them this call would throw
        // IllegalArgumentException.
        unregisterReceiver(onBroadcast)
        super.onDestroy()
    }
}
