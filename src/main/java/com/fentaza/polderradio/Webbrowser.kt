/*
 * Shows web pages in a WebView under a coloured banner, starting from webViewControllerURL and
 * returning to it on swipe-to-refresh. The top-level counter diepte records whether the last
 * followed link contained polderradio.nl or youtube.com (0) or not (1). The back handler reads
 * diepte to either close the task or reload the start page. Background colour and curve image
 * follow the night-mode bits of the configuration. They are set once in onCreate and again on each
 * darkLighModeChanged broadcast, until onDestroy unregisters the receiver.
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
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.fentaza.polderradio.databinding.ActivityWebbrowserBinding

/**
 * Top-level, so every Webbrowser instance shares one value; onCreate, the link handler, the back
 * handler and the refresh listener all write it.
 */
var diepte = 0
class Webbrowser : AppCompatActivity() {
    private lateinit var binding: ActivityWebbrowserBinding
    var onBroadcast: BroadcastReceiver? = null

    /**
     * Back never steps through WebView history. From an off-site page (diepte 1) it reloads the
     * start page; otherwise it destroys the WebView and finishes the task.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                println("radioNED: onBackPressed")
                binding.webview.stopLoading()
                if (diepte == 0) {
                    binding.webview.destroy()
                    finishAndRemoveTask()
                } else {
                    binding.webview.loadUrl(webViewControllerURL)
                    // Resetting after the reload means the next back press closes the activity.
                    diepte = 0
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebbrowserBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        diepte = 0

        // Color.rgb expects each channel in 0..255, so the banner colour is set only if all three
        // pass. For example (255, 128, 0) is applied, while (256, 0, 0) leaves the layout's own
        // background.
        if(bannerkleur_red >= 0 && bannerkleur_red < 256){
            if(bannerkleur_green >= 0 && bannerkleur_green < 256){
                if(bannerkleur_blue >= 0 && bannerkleur_blue < 256){
                    binding.bannerImageViewWebbrowser.setBackgroundColor(Color.rgb(bannerkleur_red, bannerkleur_green, bannerkleur_blue))
                }
            }
        }
        binding.imageViewCurveWebbrowser.visibility = View.GONE

        // Only the first entry is loaded over the colour; an empty list leaves the plain colour.
        if (banners.isNotEmpty()) {
            runOnUiThread {
                Glide.with(this).load(banners[0]).fitCenter().into(binding.bannerImageViewWebbrowser)
            }
        }
        //Webview transparant maken.
        binding.webview.setBackgroundColor(Color.argb(1, 0, 0, 0))
        //Achtergrond aanpassen na dark/light mode.
        when (applicationContext.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            // An undefined night mode gets the same light colour and curve as NIGHT_NO.
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.fragmentWebbrowserTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                binding.imageViewCurveWebbrowser.setImageResource(R.drawable.bannercurve)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.fragmentWebbrowserTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                binding.imageViewCurveWebbrowser.setImageResource(R.drawable.bannercurve)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.fragmentWebbrowserTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurDark))
                binding.imageViewCurveWebbrowser.setImageResource(R.drawable.bannercurvegrijs)
            }
        }
        // Repeats the mapping from onCreate so the open screen picks up a theme change announced
        // by this broadcast.
        onBroadcast = object : BroadcastReceiver() {
            override fun onReceive( context:Context,  intent: Intent) {
                if (intent.action == "com.fentaza.polderradio.darkLighModeChanged"){
                    when (applicationContext.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            binding.fragmentWebbrowserTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                            binding.imageViewCurveWebbrowser.setImageResource(R.drawable.bannercurve)
                        }
                        Configuration.UI_MODE_NIGHT_NO -> {
                            binding.fragmentWebbrowserTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurLight))
                            binding.imageViewCurveWebbrowser.setImageResource(R.drawable.bannercurve)
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            binding.fragmentWebbrowserTotal.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.stationappachtergrondkleurDark))
                            binding.imageViewCurveWebbrowser.setImageResource(R.drawable.bannercurvegrijs)
                        }
                    }
                }
            }
        }

        // Paired with unregisterReceiver in onDestroy; both use the same onBroadcast object.
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.darkLighModeChanged"), RECEIVER_EXPORTED)

        //Load webpage in webview.
        binding.webview.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                // With a null request this becomes the text "null", which contains neither host
                // and so sets diepte to 1.
                val url: String = request?.url.toString()
                if (url.contains("polderradio.nl") == true || url.contains("youtube.com") == true) {
                    println("stationAPP: url contains = true")
                    diepte = 0
                    view?.loadUrl(url)
                } else {
                    println("stationAPP: url contains = false")
                    diepte = 1
                    view?.loadUrl(url)
                }

                return true
            }

            // Stops the refresh spinner after any page load, whether it started from a swipe or a
            // link.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hide your progress bar or handle the completion of loading.
                binding.swipeRefreshLayoutWebbrowser.isRefreshing = false
            }
        }

        binding.webview.settings.loadsImagesAutomatically = true
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.useWideViewPort = true
        // Load mixed pages
        binding.webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.webview.loadUrl(webViewControllerURL)

        // A refresh also counts as being back on the start page, so a back press afterwards closes
        // the activity.
        binding.swipeRefreshLayoutWebbrowser.setOnRefreshListener {
            diepte = 0
            binding.webview.loadUrl(webViewControllerURL)
        }
    }

    /**
     * Removes the receiver registered in onCreate, so broadcasts no longer reach this destroyed
     * activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(onBroadcast)
    }
}
