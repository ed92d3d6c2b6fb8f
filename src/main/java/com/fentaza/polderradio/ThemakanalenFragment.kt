/*
 * Shows the theme-channel screen: a three-column grid of channels from ThemakanalenAdapter, under
 * a header with the station name, slogan, album art, banner and a play/stop button. onCreateView
 * fills the header from values kept outside this class. It also registers one receiver for ten
 * app-internal broadcast actions, and each action updates the header text, the button icon, the
 * enabled state, the grid or the day/night colours. A play/stop click only sends a broadcast. The
 * icon changes only when a mainPlayPressed, mainStopPressed or mainBuffering broadcast comes back.
 */
package com.fentaza.polderradio

import android.content.BroadcastReceiver
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fentaza.polderradio.databinding.FragmentThemakanalenBinding

/**
 * binding is replaced on every onCreateView, and the receiver and the two button methods read the
 * field at run time, so they always act on the newest view.
 */
class ThemakanalenFragment: Fragment() {

    // grijsfilter voor uitgeschakelde play/stop button
    private val porterDuffColorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
    // initialisatie binding
    private lateinit var binding: FragmentThemakanalenBinding


    // ontvanger voor broadcasts
    private lateinit var onBroadcast: BroadcastReceiver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        println("stationAPP: kanalen onCreateView")
        // The binding must exist before anything below touches a view, including the receiver,
        // which may fire as soon as it is registered.
        binding = FragmentThemakanalenBinding.inflate(layoutInflater, container, false)

        // set adapter voor themakanaal recyclerview
        val staggeredGridLayoutManager =  StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // Three columns, filled in a staggered way and scrolled vertically, so items of different
        // heights pack without gaps.
        binding.themakanalenRecyclerView.layoutManager = staggeredGridLayoutManager
        // This tells the RecyclerView that adapter changes never resize the RecyclerView itself,
        // so notifyDataSetChanged only rebinds items and does not re-measure the list.
        binding.themakanalenRecyclerView.setHasFixedSize(true)
        val adapter = ThemakanalenAdapter()
        binding.themakanalenRecyclerView.adapter = adapter

        // initialisatie artiestafbeelding etc
        requireActivity().runOnUiThread {
            // Glide.with(this) ties the load to the fragment's lifecycle, and RoundedCorners(20)
            // rounds the bitmap with a 20-pixel radius after fitCenter scales it.
            Glide.with(this)
                .load(logo_albumart)
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into (binding.albumArtThemakanalenFragment)
        }

        // zet banner kleur
        if (bannerkleur_red in 0..255 && bannerkleur_green in 0..255 && bannerkleur_blue in 0..255){
            // Color.rgb needs each channel in 0..255, so the colour is set only when all three
            // pass the check. For example, a red of 300 skips the call and keeps the layout's own
            // background.
            binding.bannerImageViewThemakanalenFragment.setBackgroundColor(
                Color.rgb(bannerkleur_red, bannerkleur_green, bannerkleur_blue)
            )
        }

        // The curve starts hidden and is shown only by a later veranderBannerCurve broadcast when
        // banner_curved is true.
        binding.imageViewCurveThemakanalenFragment.visibility = View.GONE
        binding.titelTextThemakanalenFragment.text  = station_name
        binding.artiestTextThemakanalenFragment.text = station_slogan

        // Only the first banner is used, loaded over the background colour set above.
        if (banners.isNotEmpty()){
            requireActivity().runOnUiThread {
                Glide.with(this)
                    .load(banners[0])
                    .fitCenter()
                    .into (binding.bannerImageViewThemakanalenFragment)
            }
        }

        // ontvang broadcasts
        if (::onBroadcast.isInitialized) requireActivity().unregisterReceiver(onBroadcast)
        // Any receiver left from an earlier onCreateView was unregistered just above, so only one
        // receiver is ever registered on the activity. Each if below checks one action, and at
        // most one matches per intent.
        onBroadcast = object : BroadcastReceiver() {
            override fun onReceive(ctxt: Context, i: Intent) {
                // New metadata replaces the slogan with the title and artist of the first
                // lastPlayed entry, read from indexes 1 and 2.
                if (i.action == "com.fentaza.polderradio.metaDataReceived")
                {
                    requireActivity().runOnUiThread {
                        binding.titelTextThemakanalenFragment.text  = lastPlayed[0][1]
                        binding.artiestTextThemakanalenFragment.text = lastPlayed[0][2]

                        // zet artiestafbeelding
                        if (lastPlayedAlbumart.isNotEmpty()) {
                            // Only the first album-art URL is shown.
                            Glide.with(this@ThemakanalenFragment)
                                .load(lastPlayedAlbumart[0])
                                .fitCenter()
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                .into (binding.albumArtThemakanalenFragment)
                        } else {
                            // With no album art, the bundled app image is shown, not the station
                            // logo.
                            Glide.with(this@ThemakanalenFragment)
                                .load(R.drawable.polderradio512p)
                                .fitCenter()
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                .into (binding.albumArtThemakanalenFragment)
                        }
                    }
                }

                // bij wijzigen kanaal het logo als albumart laden
                if (i.action == "com.fentaza.polderradio.mainChangeKanaal"){
                    requireActivity().runOnUiThread {
                        // A channel change resets the art to the station logo until metadata for
                        // the new channel arrives.
                        Glide.with(this@ThemakanalenFragment)
                            .load(logo_albumart)
                            .fitCenter()
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                            .into (binding.albumArtThemakanalenFragment)
                    }
                }

                // toon buffering en zet playbutton op stop
                if (i.action == "com.fentaza.polderradio.mainBuffering")
                {
                    requireActivity().runOnUiThread {
                        // While buffering, the header shows the station name with the buffering
                        // text, and the icon is already stop, the same as during play.
                        binding.titelTextThemakanalenFragment.text  = station_name
                        binding.artiestTextThemakanalenFragment.text = getString(R.string.buffering)
                        binding.playStopButtonThemakanalenFragment.setImageResource(R.drawable.stop)
                    }
                }

                // ontvang en verwerk broadcast voor play button
                if (i.action == "com.fentaza.polderradio.mainPlayPressed")
                {
                    requireActivity().runOnUiThread {
                        binding.titelTextThemakanalenFragment.text  = station_name
                        binding.artiestTextThemakanalenFragment.text = station_slogan
                        binding.playStopButtonThemakanalenFragment.setImageResource(R.drawable.stop)
                    }
                }

                // ontvang en verwerk broadcast voor stop button
                if (i.action == "com.fentaza.polderradio.mainStopPressed"){
                    requireActivity().runOnUiThread {
                        binding.titelTextThemakanalenFragment.text  = station_name
                        binding.artiestTextThemakanalenFragment.text = station_slogan
                        binding.playStopButtonThemakanalenFragment.setImageResource(R.drawable.play)
                    }
                }

                // zet alle buttons aan
                if (i.action == "com.fentaza.polderradio.zetButtonsAan") {
                    // These helpers post to the UI thread themselves, so no wrapper is needed
                    // here.
                    zetButtonsAan()
                }

                // zet alle buttons uit
                if (i.action == "com.fentaza.polderradio.zetButtonsUit") {
                    zetButtonsUit()
                }

                // verwerk broadcast dat themakanalen zijn geupdate
                if (i.action == "com.fentaza.polderradio.themakanalenUpdated") {
                    // No detail of what changed is sent, so the whole grid is rebound.
                    requireActivity().runOnUiThread {
                        (binding.themakanalenRecyclerView.adapter as ThemakanalenAdapter).notifyDataSetChanged()
                    }
                }

                // verwerk wijzigen banner/curve
                if(i.action == "com.fentaza.polderradio.veranderBannerCurve") {
                    // This runs without runOnUiThread. That works because a receiver registered
                    // without a Handler gets onReceive on the main thread.
                    binding.imageViewCurveThemakanalenFragment.visibility = if (banner_curved) View.VISIBLE else View.GONE
                }

                if(i.action == "com.fentaza.polderradio.darkLighModeChanged"){
                    // Masking uiMode keeps only the night bits, so other configuration flags in
                    // the same int do not affect the match.
                    val nightMode = this@ThemakanalenFragment.context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    when (nightMode) {
                        // An undefined night mode is treated as light.
                        Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> {
                            binding.fragmetThemakanalenTotal.setBackgroundColor(ContextCompat.getColor(this@ThemakanalenFragment.context!!, R.color.stationappachtergrondkleurLight))
                            binding.imageViewCurveThemakanalenFragment.setImageResource(R.drawable.bannercurve)
                        } // Night mode is not active, we're using the light theme
                        // Dark mode switches to the dark background and the grey curve image, so
                        // the curve matches the new background.
                        Configuration.UI_MODE_NIGHT_YES -> {
                            binding.fragmetThemakanalenTotal.setBackgroundColor(ContextCompat.getColor(this@ThemakanalenFragment.context!!, R.color.stationappachtergrondkleurDark))
                            binding.imageViewCurveThemakanalenFragment.setImageResource(R.drawable.bannercurvegrijs)
                        }// Night mode is active, we're using dark theme
                    }
                }
            }

        }

        // registratie broadcast receivers
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.metaDataReceived"), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Each call adds one more action to the same receiver. A single unregisterReceiver call
        // removes them all. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainPlayPressed"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainStopPressed"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainBuffering"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.zetButtonsAan"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.zetButtonsUit"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.themakanalenUpdated"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainChangeKanaal"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.veranderBannerCurve"), ContextCompat.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.darkLighModeChanged"), ContextCompat.RECEIVER_NOT_EXPORTED)

        // set onclicklistener playstopbutton
        binding.playStopButtonThemakanalenFragment.setOnClickListener {
            println("stationAPP: playStopButton MediaplayerFragment")
            // The fragment does not change the icon here. The service side is expected to answer
            // with a play, stop or buffering broadcast, which the receiver above handles.
            requireActivity().sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPausePressed"))
        }

        // set clicklistener artiest informatie veld
        binding.artiestInformationVeldThemakanalenFragement.setOnClickListener {
            // Opens the JustPlayed activity with no extra data or options, so that screen must
            // find the played list on its own.
            val intent = Intent(requireContext(), JustPlayed::class.java)
            ContextCompat.startActivity(requireContext(), intent, null)
        }

        println("stationAPP: kanalen onCreateView")
        return binding.root
    }

    override fun onDestroy() {
        Log.i(TAG, "stationAPP: onDestroy ThemakanalenFragment")
        super.onDestroy()
        // The receiver was registered on the activity, so it must be unregistered on the same
        // activity. It stays registered after the view is gone and is removed here, when the
        // fragment itself is destroyed, or when onCreateView makes the view again.
        requireActivity().unregisterReceiver(onBroadcast)

    }

    /**
     * Reverses zetButtonsUit: it re-enables the button, artist field and grid, and clears the grey
     * filter so the icon shows its own colours again.
     */
    fun zetButtonsAan() {
        requireActivity().runOnUiThread {
            binding.playStopButtonThemakanalenFragment.isEnabled = true
            binding.playStopButtonThemakanalenFragment.colorFilter = null
            binding.artiestInformationVeldThemakanalenFragement.isEnabled = true
            binding.themakanalenRecyclerView.isEnabled = true
        }
    }

    /**
     * Called through the zetButtonsUit broadcast. Every change is posted to the UI thread, so it
     * is also safe to call from a background thread.
     */
    fun zetButtonsUit() {
        requireActivity().runOnUiThread {
            binding.playStopButtonThemakanalenFragment.isEnabled = false
            // SRC_ATOP paints grey only over the icon's opaque pixels, so the icon keeps its shape
            // but looks disabled.
            binding.playStopButtonThemakanalenFragment.colorFilter = porterDuffColorFilter
            binding.artiestInformationVeldThemakanalenFragement.isEnabled = false
            binding.themakanalenRecyclerView.isEnabled = false
        }
    }
}
