/*
 * Shows a radio station's information screen: a banner, album art, title and subtitle text, a
 * play/stop button and a web page below them. onCreateView inflates the layout and fills it from
 * shared top-level values. It then registers one BroadcastReceiver for eleven app actions that
 * change the texts, images, button state and colors as playback and settings change. The web view
 * keeps link navigation inside itself and ends the pull-to-refresh spinner when a page finishes. A
 * play/stop tap is only sent out as a broadcast, and onDestroy unregisters the receiver.
 */
package com.fentaza.polderradio

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fentaza.polderradio.databinding.FragmentInformationBinding

class Information : Fragment() {
    /**
     * Reassigned on every onCreateView; the receiver and listener lambdas read this field, so they
     * always act on the most recently inflated layout.
     */
    private lateinit var binding: FragmentInformationBinding
    /**
     * One gray SRC_ATOP filter instance, reused each time zetButtonsUit greys out the play/stop
     * button.
     */
    private val porterDuffColorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
    /**
     * Kept as a field so a later onCreateView can unregister the previous receiver and onDestroy
     * can remove it.
     */
    private lateinit var onBroadcast: BroadcastReceiver

    /**
     * Builds the view and wires the receiver, the web view and the click handlers in that order,
     * then returns the root of the new binding.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        binding = FragmentInformationBinding.inflate(layoutInflater, container, false)

        // onCreateView already runs on the main thread, so runOnUiThread runs this block inline
        // rather than posting it.
        requireActivity().runOnUiThread {
            Glide.with(this)
                .load(logo_albumart)
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(binding.albumArtInformationFragment)
        }

        // All three channels must lie in 0..255 before Color.rgb is used. For example, a red of -1
        // or 300 skips the call, and the banner keeps its layout background.
        if ((bannerkleur_red >= 0 && bannerkleur_red <= 255) && (bannerkleur_green >= 0 && bannerkleur_green <= 255) && (bannerkleur_blue >= 0 && bannerkleur_blue <= 255))   {

            binding.bannerImageViewInformationFragment.setBackgroundColor(Color.rgb(bannerkleur_red, bannerkleur_green, bannerkleur_blue))
        }

        // The curve starts hidden and only appears once a veranderBannerCurve broadcast finds
        // banner_curved true.
        binding.imageViewCurveInformationFragment.visibility = View.GONE
        binding.titelTextInformationFragment.text = station_name
        binding.artiestTextInformationFragment.text = station_slogan

        // Only the first banner entry is shown. Glide draws it over the background color set
        // above.
        if(banners.isNotEmpty())   {
            requireActivity().runOnUiThread {
                Glide.with(this)
                    .load(banners[0])
                    .fitCenter()
                    .into(binding.bannerImageViewInformationFragment)
            }
        }

        // When the view is recreated for the same fragment instance, the old receiver is dropped
        // before a new one replaces it, so two receivers never both update the views.
        if (::onBroadcast.isInitialized) requireActivity().unregisterReceiver(onBroadcast)
        onBroadcast = object : BroadcastReceiver() {
            @SuppressLint("CheckResult")
            override fun onReceive(ctxt: Context, i: Intent) {
                // Each action is checked with its own if, but an intent carries one action, so at
                // most one branch runs per broadcast.
                if (i.action == "com.fentaza.polderradio.metaDataReceived") {
                    requireActivity().runOnUiThread {
                        // Assumes lastPlayed holds at least one entry with three fields when this
                        // broadcast arrives; otherwise the index throws.
                        binding.titelTextInformationFragment.text = lastPlayed[0][1]
                        binding.artiestTextInformationFragment.text = lastPlayed[0][2]

                        if (lastPlayedAlbumart.isNotEmpty()) {
                            Glide.with(this@Information)
                                .load(lastPlayedAlbumart[0])
                                .fitCenter()
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                .into(binding.albumArtInformationFragment)
                        } else {
                            Glide.with(this@Information)
                                .load(R.drawable.polderradio512p)
                                .fitCenter()
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                .into(binding.albumArtInformationFragment)
                        }
                    }
                }

                // On a channel change the art returns to the station logo until new metadata
                // arrives.
                if (i.action == "com.fentaza.polderradio.mainChangeKanaal") {
                    requireActivity().runOnUiThread {
                        Glide.with(ctxt)
                            .load(logo_albumart)
                            .fitCenter()
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                            .into(binding.albumArtInformationFragment)
                    }
                }


                // While buffering, the stop icon is shown and the subtitle reads the buffering
                // string instead of the slogan.
                if (i.action == "com.fentaza.polderradio.mainBuffering") {
                    requireActivity().runOnUiThread {
                        binding.titelTextInformationFragment.text = station_name
                        binding.artiestTextInformationFragment.text = getString(R.string.buffering)
                        binding.playStopButtonInformationFragment.setImageResource(R.drawable.stop)
                    }
                }

                if (i.action == "com.fentaza.polderradio.mainPlayPressed") {
                    requireActivity().runOnUiThread {
                        binding.titelTextInformationFragment.text = station_name
                        binding.artiestTextInformationFragment.text = station_slogan
                        binding.playStopButtonInformationFragment.setImageResource(R.drawable.stop)
                    }
                }

                if (i.action == "com.fentaza.polderradio.mainStopPressed") {
                    requireActivity().runOnUiThread {
                        binding.titelTextInformationFragment.text = station_name
                        binding.artiestTextInformationFragment.text = station_slogan
                        binding.playStopButtonInformationFragment.setImageResource(R.drawable.play)
                    }
                }

                // Reloads the web page, for example after the web address has changed elsewhere.
                if (i.action == "com.fentaza.polderradio.updateInformationFragment") {
                    println("stationAPP: updateInformationFragment")
                    requireActivity().runOnUiThread {
                        binding.webview.loadUrl(webvenster_url)
                    }
                }

                if (i.action == "com.fentaza.polderradio.zetButtonsAan") {
                    zetButtonsAan()
                }

                if (i.action == "com.fentaza.polderradio.zetButtonsUit") {
                    zetButtonsUit()
                }

                // Receivers registered without a Handler get onReceive on the main thread, so this
                // branch and the ones below touch views directly.
                if (i.action == "com.fentaza.polderradio.veranderBannerCurve") {
                    if (banner_curved) {
                        binding.imageViewCurveInformationFragment.visibility = View.VISIBLE
                    } else {
                        binding.imageViewCurveInformationFragment.visibility = View.GONE
                    }
                }

                if (i.action == "com.fentaza.polderradio.toonPullToRefreshText") {
                    binding.pulltoRefreshText.visibility = View.VISIBLE

                    // Each broadcast posts its own hide callback. For example, broadcasts at 0 s
                    // and 3 s show the text until the first callback hides it at 5 s.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        binding.pulltoRefreshText.visibility = View.GONE
                    }, 5000)
                }

                if (i.action == "com.fentaza.polderradio.darkLighModeChanged") {
                    // Only the night bits of uiMode are compared, and UNDEFINED gets the same
                    // light background and curve as NO.
                    when (context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            binding.fragmentInformationTotal.setBackgroundColor(ContextCompat.getColor(context!!, R.color.stationappachtergrondkleurDark))
                            binding.imageViewCurveInformationFragment.setImageResource(R.drawable.bannercurvegrijs)
                        }
                        Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            binding.fragmentInformationTotal.setBackgroundColor(ContextCompat.getColor(context!!, R.color.stationappachtergrondkleurLight))
                            binding.imageViewCurveInformationFragment.setImageResource(R.drawable.bannercurve)
                        }
                    }
                }
            }
        }

        // The same receiver object is registered once per action. A single unregisterReceiver call
        // removes all eleven registrations. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // from this app.
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.metaDataReceived"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainPlayPressed"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainStopPressed"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainBuffering"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.updateInformationFragment"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.zetButtonsAan"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.zetButtonsUit"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.mainChangeKanaal"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.veranderBannerCurve"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.toonPullToRefreshText"), Context.RECEIVER_NOT_EXPORTED)
        requireActivity().registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.darkLighModeChanged"), Context.RECEIVER_NOT_EXPORTED)

        //laat de webview content zien van de website voor de onderkant.
        binding.webview.webViewClient = object : WebViewClient() {
            // Loading the URL into the same view and returning true keeps tapped links inside this
            // web view instead of handing them to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                println("stationAPP: shouldOverrideUrlLoading")
                val url = request?.url.toString()
                //Met view.loadUrl wordt het adres dat je aanklikt geopend in de deze webview.
                view?.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                println("stationAPP: onPageFinished")
                super.onPageFinished(view, url)
                // Clears the spinner after every finished load, whether it came from a swipe, a
                // broadcast or the first load.
                binding.swipeRefreshLayoutInformationFragment.isRefreshing = false
            }
        }
        //Maak de achtergrond bijna transparant, want de standaard achtergrond is niet doorzichtig.
        binding.webview.setBackgroundColor(Color.argb(1, 0, 0, 0))
        // JavaScript and DOM storage are enabled so pages that rely on scripts and local storage
        // can render.
        binding.webview.settings.loadsImagesAutomatically = true
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.useWideViewPort = true
        // Compatibility mode lets a secure page load some insecure subresources, such as images.
        binding.webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webview.loadUrl(webvenster_url)

        //Zodat als je pull-to refreshed dat de website ook opnieuw geladen wordt.
        binding.swipeRefreshLayoutInformationFragment.setOnRefreshListener {
            // A swipe reloads the current web address; onPageFinished then stops the spinner.
            binding.webview.loadUrl(webvenster_url)
        }


        //Zorgt ervoor dat wanneer je op de play/pause-knop drukt in het information-fragment, de stream wordt gepauzeerd/afgespeeld.
        binding.playStopButtonInformationFragment.setOnClickListener {
            // The click changes no icon here; the icon follows the mainPlayPressed,
            // mainStopPressed or mainBuffering broadcasts that come back.
            requireActivity().sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPausePressed"))
        }

        binding.artiestInformationVeldInformationFragement.setOnClickListener {
            // Tapping the artist area opens the JustPlayed activity with no extra options.
            val intent = Intent(requireContext(), JustPlayed::class.java)
            ContextCompat.startActivity(requireContext(), intent, null)
        }

        return binding.root
    }

    override fun onDestroy() {
        Log.i(ContentValues.TAG, "stationAPP: onDestroy InformationFragment")
        super.onDestroy()
        // Unregistering here removes every action registered in onCreateView.
        requireActivity().unregisterReceiver(onBroadcast)
    }

    /**
     * Re-enables both controls and removes the gray filter, undoing zetButtonsUit.
     */
    private fun zetButtonsAan() {
        requireActivity().runOnUiThread {
            binding.playStopButtonInformationFragment.isEnabled = true
            binding.playStopButtonInformationFragment.colorFilter = null
            binding.artiestInformationVeldInformationFragement.isEnabled = true
        }
    }

    /**
     * Disables the play/stop button and the artist area, and tints the button gray so its state is
     * visible.
     */
    private fun zetButtonsUit() {
        requireActivity().runOnUiThread {
            binding.playStopButtonInformationFragment.isEnabled = false
            binding.playStopButtonInformationFragment.colorFilter = porterDuffColorFilter
            binding.artiestInformationVeldInformationFragement.isEnabled = false
        }
    }
}
