/*
 * Runs the player screen of the radio app: a fragment that fills its views from shared station
 * values (logo, name, slogan, banners, channel, action button) and then keeps them current as
 * app-wide broadcasts arrive. One BroadcastReceiver handles every action; it is built and
 * registered in onCreateView and unregistered in onDestroy. Two main-looper handlers run timed
 * chains, one stepping through the banners and one through the ads every 10 s. Each chain ends
 * after its last item and starts again only on a foreground or zetButtonsAan broadcast. Clicks
 * send the play/pause broadcast or open JustPlayed or Webbrowser.
 */
package com.fentaza.polderradio

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fentaza.polderradio.databinding.FragmentMediaplayerBinding
import com.google.android.gms.cast.framework.CastButtonFactory

class Mediaplayer : Fragment() {

    /**
     * Both handlers post to the main looper, so their runnables run on the UI thread. Each start
     * or stop method clears its own handler first, so only one chain per handler runs at a time.
     */
    val bannerHandler= Handler(Looper.getMainLooper()) //handler cycle voor banners
    val advertentieHandler= Handler(Looper.getMainLooper()) //handler cycle voor advertenties

    /**
     * Index of the next ad to load, which is also the number of ads shown in the current cycle.
     * The ad on screen is therefore at advertentieNummer - 1.
     */
    internal var advertentieNummer=0 //nummer van een advertentie
    /**
     * Index of the banner on screen; 0 means banners[0], which onCreateView and stopBannerCyclus
     * load.
     */
    private var bannerNummer=0 //nummer van een banner
    /**
     * Reassigned every time onCreateView runs, so the check before the new object is built
     * unregisters the previous instance.
     */
    private lateinit var onBroadcast:BroadcastReceiver
    /**
     * Set in onCreateView; every receiver branch, click listener and handler runnable reads it, so
     * none of them may run before the view exists.
     */
    internal lateinit var binding: FragmentMediaplayerBinding

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?
    ):View? {

        // attachToParent is false because the fragment returns binding.root from onCreateView and
        // the framework attaches it.
        binding = FragmentMediaplayerBinding.inflate(layoutInflater, container, false)

        //Album_art laden
        requireActivity().runOnUiThread {
            // Glide.with(this) ties the request to the fragment's lifecycle; RoundedCorners(20)
            // rounds the logo by 20 px, the same as every album-art load below.
            Glide
                .with(this)
                .load(logo_albumart)
                .fitCenter()
                .apply(bitmapTransform(RoundedCorners(20)))
                .into(binding.albumArt)
        }

        //achtergrondkleur banners
        if(bannerkleur_red in 0..255 && bannerkleur_green in 0..255 && bannerkleur_blue in 0..255) {
            // Applied only when all three components are valid 0..255 values. For example (255,
            // 128, 0) gives an orange background, while a -1 anywhere keeps the background from
            // the layout.
            binding.bannerImageViewMediaplayerFragment.setBackgroundColor(
                Color.rgb(
                    bannerkleur_red,
                    bannerkleur_green,
                    bannerkleur_blue
                )
            )
        }

        //bannercurve
        binding.imageViewCurveMediaplayerFragment.visibility = if(banner_curved) View.VISIBLE else View.GONE

        // Station name and slogan fill the two text lines until a metaDataReceived broadcast puts
        // title and artist there.
        binding.titelText.text= station_name
        binding.artiestText.text= station_slogan

        // Only the first banner is loaded here; veranderBanner swaps in the others once the cycle
        // starts.
        if(banners.isNotEmpty()) {
            requireActivity().runOnUiThread{
                Glide.with(this)
                    .load(banners[0])
                    .fitCenter()
                    .into(binding.bannerImageViewMediaplayerFragment)
            }
        }

        //Show kanaalnaam.
        if(themakanalen.isNotEmpty()){
            // themakanaalPlaying must be a valid index into themakanalen whenever the list is
            // non-empty.
            binding.kanaalText.text= themakanalen[themakanaalPlaying].kanaal_naam
        }
        else {
            binding.kanaalText.visibility= View.GONE
        }

        //Actieknop tonen, anders de standaard actieknop.
        if(actie_zichtbaar) {
            // The same load as actieButtonAan; the click handler below checks actie_zichtbaar
            // again, so the button image and its behaviour follow the same flag.
            requireActivity().runOnUiThread {
                Glide
                    .with(this)
                    .load(actie_img)
                    .fitCenter()
                    .into(binding.actieButton)
            }
        }
        else {
            requireActivity().runOnUiThread {
                // The actienu placeholder is shown while standaardactie_image loads, or if it
                // cannot be loaded.
                Glide
                    .with(this)
                    .load(standaardactie_image)
                    .placeholder(R.drawable.actienu)
                    .fitCenter()
                    .into(binding.actieButton)
            }
        }

        // Removes the receiver from an earlier view of this fragment instance, so the same actions
        // are not handled twice.
        if (::onBroadcast.isInitialized) requireActivity().unregisterReceiver(onBroadcast)
        onBroadcast= object : BroadcastReceiver() {
            @SuppressLint("SetTextI18n")
            override fun onReceive(ctxt: Context, intent: Intent) {
                // onReceive runs on the main thread because no handler was given at registration.
                // Each branch compares the action separately, and only one matches per intent.
                val action = intent.action //ontvangen actie
                //app gaat naar de achtergrond
                if (action == "com.fentaza.polderradio.onAppBackgrounded") {
                    // Going to the background stops both chains. stopBannerCyclus also cancels any
                    // delayed restart waiting on bannerHandler and puts banners[0] back.
                    stopAdvertentieCyclus()
                    stopBannerCyclus()
                }
                //app komt op de voorgrond
                if (action == "com.fentaza.polderradio.onAppForegrounded") {
                    // Clearing first means repeated foreground broadcasts leave one pending
                    // restart instead of several. After the 10 s delay each chain waits another 10
                    // s, so the first swap comes about 20 s after the broadcast.
                    bannerHandler.removeCallbacksAndMessages(null) //verwijder pending callbacks
                    bannerHandler.postDelayed({
                        //Start de opnieuw cycle met een kleine delay.
                        if (advertentie_zichtbaar) {
                            startAdvertentieCyclus()
                        }
                        startBannerCyclus()
                    }, 10000)
                }
                //er komt nieuwe metadata
                if (action == "com.fentaza.polderradio.metaDataReceived") {
                    // Metadata is read from the shared lastPlayed list instead of the intent
                    // extras.
                    println("stationAPP: metaDataReceived in MAIN")

                    //titel en artiest worden bijgewerkt
                    println(lastPlayed)
                    requireActivity().runOnUiThread {
                        // Row 0 of lastPlayed must have at least three entries: index 1 is shown
                        // as the title and index 2 as the artist.
                        binding.titelText.text = lastPlayed[0][1]
                        binding.artiestText.text = lastPlayed[0][2]

                        //Als er een albumart is, toon dan die. Anders toon logo.
                        if(lastPlayedAlbumart.isNotEmpty()) {
                            // this@Mediaplayer is needed because plain this inside the receiver is
                            // the BroadcastReceiver, which Glide.with cannot take.
                            Glide
                                .with(this@Mediaplayer)
                                .load(lastPlayedAlbumart[0])
                                .fitCenter()
                                .apply(bitmapTransform(RoundedCorners(20)))
                                .into(binding.albumArt)
                        }
                        else {
                            //polderradio logo ipv albumart.
                            Glide
                                .with(this@Mediaplayer)
                                .load(R.drawable.polderradio512p)
                                .fitCenter()
                                .apply(bitmapTransform(RoundedCorners(20)))
                                .into(binding.albumArt)
                        }
                    }
                }
                //er is een nieuw kanaal gekozen
                if(action == "com.fentaza.polderradio.mainChangeKanaal") {
                    // This branch passes the receiver's ctxt to Glide, not the fragment, so the
                    // load is not bound to the fragment's lifecycle.
                    requireActivity().runOnUiThread {
                        //Stel nieuwe album_art in en kanaalnaam.
                        Glide
                            .with(ctxt)
                            .load(logo_albumart)
                            .fitCenter()
                            .apply(bitmapTransform(RoundedCorners(20)))
                            .into(binding.albumArt)
                    }
                    // Shows station_name in the channel line, not a themakanalen entry. Since
                    // onReceive is already on the main thread, setting it outside runOnUiThread
                    // works.
                    binding.kanaalText.text= station_name //kanaalnaam
                }
                //de stream is aan het buffferen
                if(action == "com.fentaza.polderradio.mainBuffering") {
                    // Buffering already shows the stop icon, so the button reads as stop as soon
                    // as playback has been requested.
                    requireActivity().runOnUiThread {
                        binding.titelText.text = station_name
                        binding.artiestText.text = getString(R.string.buffering)
                        binding.playStopButtonMediaplayerFragment.setImageResource(R.drawable.stop)
                    }
                }
                //play is gestart en laat de play button zijn logo wijzigen.
                if(action == "com.fentaza.polderradio.mainPlayPressed") {
                    // The play button never changes its own icon; only the mainPlayPressed,
                    // mainStopPressed and mainBuffering broadcasts set it.
                    requireActivity().runOnUiThread {
                        binding.titelText.text = station_name
                        binding.artiestText.text = station_slogan
                        binding.playStopButtonMediaplayerFragment.setImageResource(R.drawable.stop)
                    }
                }
                //play is gestopt en laat de play button zijn logo wijzigen.
                if(action == "com.fentaza.polderradio.mainStopPressed") {
                    requireActivity().runOnUiThread {
                        binding.titelText.text = station_name
                        binding.artiestText.text = station_slogan

                        // Only the stop broadcast brings the play icon back.
                        binding.playStopButtonMediaplayerFragment.setImageResource(R.drawable.play)
                    }
                }
                //stel knop in als een actieknop
                if(action == "com.fentaza.polderradio.actieButtonAan") {
                    actieButtonAan()
                }
                //stel knop in als de standaard knop
                if(action == "com.fentaza.polderradio.actieButtonUit") {
                    actieButtonUit()
                }
                //zet activiteitsknoppen aan (art, play)
                if(action == "com.fentaza.polderradio.zetButtonsAan") {
                    // Re-enables the buttons, then restarts both chains with the same 10 s delay
                    // and clearing step as the foreground branch.
                    zetButtonsAan()
                    bannerHandler.removeCallbacksAndMessages(null) //verwijder pending callbacks
                    bannerHandler.postDelayed({
                        //Start de opnieuw cycle met een kleine delay.
                        if (advertentie_zichtbaar) {
                            startAdvertentieCyclus()
                        }
                        startBannerCyclus()
                    }, 10000)
                }
                //zet activiteitsknoppen uit (art, play)
                if(action == "com.fentaza.polderradio.zetButtonsUit") {
                    // Disables the buttons and stops both chains. The ad button is hidden and the
                    // banner goes back to banners[0].
                    zetButtonsUit()
                    stopAdvertentieCyclus()
                    stopBannerCyclus()
                }
                //pas bannercurve aan
                if(action== "com.fentaza.polderradio.veranderBannerCurve") {
                    // Re-reads the shared banner_curved flag, so whoever sends this broadcast must
                    // set the flag beforehand.
                    binding.imageViewCurveMediaplayerFragment.visibility = if(banner_curved) View.VISIBLE else View.GONE
                }

                //Wijzig daarop het thema, gebaseerd op de theme mode.
                if (action == "com.fentaza.polderradio.darkLighModeChanged") {
                    //Pas direct de achtergrond aan.
                    when(context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        // Masking uiMode leaves one of three night values, and each has a branch;
                        // UNDEFINED is handled like light mode.
                        Configuration.UI_MODE_NIGHT_NO -> {
                            //Light mode
                            binding.fragmentMediaplayerTotal.setBackgroundColor(
                                    ContextCompat.getColor(context!!,R.color.stationappachtergrondkleurLight)
                            )
                            binding.imageViewCurveMediaplayerFragment.setImageResource(R.drawable.bannercurve)
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            //Night mode.
                            binding.fragmentMediaplayerTotal.setBackgroundColor(
                                    ContextCompat.getColor(context!!,R.color.stationappachtergrondkleurDark)
                            )
                            binding.imageViewCurveMediaplayerFragment.setImageResource(R.drawable.bannercurvegrijs)
                        }
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            //Onbekend: light mode.
                            binding.fragmentMediaplayerTotal.setBackgroundColor(
                                    ContextCompat.getColor(context!!,R.color.stationappachtergrondkleurLight)
                            )
                            binding.imageViewCurveMediaplayerFragment.setImageResource(R.drawable.bannercurve)
                        }
                    }

                }
                //de cast-activiteit wordt door de remote app gestart
                if (action == "com.fentaza.polderradio.RemotePlaybackStarted") {
                    // During remote playback the play button is greyed with a colour filter and
                    // disabled. zetButtonsAan keeps it disabled while mLocation is not LOCAL.
                    binding.playStopButtonMediaplayerFragment.colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
                    binding.playStopButtonMediaplayerFragment.isEnabled = false
                }

                //de cast-activiteit wordt gestopt
                if (action == "com.fentaza.polderradio.RemotePlaybackStopped") {
                    // A null colour filter restores the normal look of the button.
                    binding.playStopButtonMediaplayerFragment.colorFilter = null
                    binding.playStopButtonMediaplayerFragment.isEnabled = true
                }

            }
        }

        binding.playStopButtonMediaplayerFragment.setOnClickListener{
            // Sent with an action string only; the resulting icon change comes back through the
            // receiver above.
            requireActivity().sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPausePressed"))
        }

        binding.informatieView.setOnClickListener{
            // Opened with the fragment's context through ContextCompat.startActivity, with no
            // options bundle.
            val intent = Intent(requireContext(), JustPlayed::class.java)
            ContextCompat.startActivity(requireContext(),intent,null)
        }

        binding.actieButton.setOnClickListener{
            if(actie_zichtbaar) {
                // The target URL goes into the shared webViewControllerURL before Webbrowser
                // starts. While actie_zichtbaar is false, clicks do nothing.
                webViewControllerURL = actie_url
                val intent = Intent(requireContext(), Webbrowser::class.java)
                ContextCompat.startActivity(requireContext(),intent,null)
            }
        }

        binding.advertentieBtn.setOnClickListener{
            // advertentieNummer is raised after each ad is displayed, so advertentieNummer - 1 is
            // the ad on screen. With two ads, after the second is shown the number is 2 and index
            // 1 is opened.
            webViewControllerURL = advertentie_urls.get(advertentieNummer-1)
            val intent = Intent(requireContext(), Webbrowser::class.java)
            ContextCompat.startActivity(requireContext(),intent,null)
        }

        //REGISTER BROADCASTRECEIVERS
        //onAppBackgrounded
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.onAppBackgrounded"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //onAppForegrounded
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.onAppForegrounded"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //metaDataReceived
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.metaDataReceived"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //mainPlayPressed
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.mainPlayPressed"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //mainStopPressed
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.mainStopPressed"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //mainBuffering
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.mainBuffering"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //actieButtonAan
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.actieButtonAan"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //actieButtonUit
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.actieButtonUit"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //zetButtonsAan
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.zetButtonsAan"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //zetButtonsUit
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.zetButtonsUit"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //mainChangeKanaal
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.mainChangeKanaal"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //darkLighModeChanged
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.darkLighModeChanged"),
                ContextCompat.RECEIVER_NOT_EXPORTED)

        //remote playback
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.RemotePlaybackStarted"),
                ContextCompat.RECEIVER_NOT_EXPORTED)
        // The same receiver object is registered once for each of the fourteen actions.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and the single
        // unregisterReceiver in onDestroy removes every registration.
        ContextCompat.registerReceiver(requireActivity(), onBroadcast, IntentFilter("com.fentaza.polderradio.RemotePlaybackStopped"),
            ContextCompat.RECEIVER_NOT_EXPORTED)

        //cast knop start listener
        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.mediaRouteButton)

        // The first cycles start 1 s after the view is created. Because each cycle waits another
        // 10 s, the first swap comes at about 11 s. Posted on bannerHandler, so onDestroy cancels it.
        bannerHandler.postDelayed({
            if(advertentie_zichtbaar) {
                startAdvertentieCyclus()
            }
            startBannerCyclus()
        },1000)

        // The root view of the freshly inflated binding is the fragment's view.
        return binding.root
    }

    override fun onDestroy() {
        // super.onDestroy runs first; the receiver is then removed and both handlers are cleared,
        // so no callback touches binding afterwards.
        Log.i(TAG, "stationAPP: onDestroy MediaplayerFragment")
        super.onDestroy()
        requireActivity().unregisterReceiver(onBroadcast)
        advertentieHandler.removeCallbacksAndMessages(null)
        bannerHandler.removeCallbacksAndMessages(null)
    }

    //start de advertentiecyclus.
    fun startAdvertentieCyclus(){
        println("stationAPP: startAdvertentieCyclus")
        // Clearing first stops a running chain, so calling start twice leaves one chain, restarted
        // from ad 0.
        advertentieHandler.removeCallbacksAndMessages(null)
        // With ads hidden or none loaded, the handler stays empty and the ad button keeps its
        // current visibility.
        if(advertentie_zichtbaar && advertenties.isNotEmpty()) {
            advertentieNummer=0

            // The runnable reposts itself every 10 s until stopAdvertentieCyclus clears the
            // handler. The first ad appears 10 s after the start.
            advertentieHandler.postDelayed(object : Runnable {
                override fun run() {
                    veranderAdvertentie()

                    advertentieHandler.postDelayed(this, 10000)
                }
            }, 10000)
        }
    }

    //wijzig de advertentie
    fun veranderAdvertentie() {
        println("stationAPP: veranderAdvertentie")

        // The chain ends after the last ad instead of wrapping around. With two ads, the ticks
        // show index 0, then 1, and the third tick finds 2 > 1, stops the chain and hides the
        // button.
        if (advertentieNummer > advertenties.size - 1) {
            stopAdvertentieCyclus()
        }
        else {
            // Called from the handler on the main thread, so the block runs at once.
            requireActivity().runOnUiThread {
                Glide
                    .with(this)
                    .asBitmap()
                    .load(advertenties[advertentieNummer])
                    .apply(bitmapTransform(RoundedCorners(20)))
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The button becomes visible with its first loaded ad, so it is only
                            // shown while an ad is on it.
                            binding.advertentieBtn.setImageBitmap(resource)
                            binding.advertentieBtn.visibility = View.VISIBLE
                            // The index advances only once the bitmap is ready. A load that never
                            // completes leaves it unchanged, so the next tick tries the same ad
                            // again.
                            advertentieNummer += 1
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
    }

    //stop de advertentiecyclus.
    fun stopAdvertentieCyclus(){
        println("stationAPP: stopAdvertentieCyclus")
        // Ends the chain by removing the self-reposting runnable; the button is hidden as well, so
        // a stopped chain never leaves an old ad on screen.
        advertentieHandler.removeCallbacksAndMessages(null)

        requireActivity().runOnUiThread{
            binding.advertentieBtn.visibility= View.GONE
        }
    }

    //start de bannercyclus.
    fun startBannerCyclus() {
        println("stationAPP: startBannerCyclus")
        // This call can come from the delayed restart that is itself on bannerHandler; clearing
        // there only removes queued messages, not the one already running.
        bannerHandler.removeCallbacksAndMessages(null)
        // At least two banners are needed; a single banner stays fixed as loaded in onCreateView.
        if(banners.isNotEmpty() && (banners.size>1)){
            // Restarting puts the index back on banners[0], the banner that is on screen after a
            // stop.
            bannerNummer = 0


            // Same self-reposting pattern as the ad chain: the first swap comes 10 s after the
            // start, then one every 10 s.
            bannerHandler.postDelayed(object : Runnable {
                override fun run() {
                    veranderBanner()

                    bannerHandler.postDelayed(this, 10000)
                }
            }, 10000)
        }
    }

    //verander banner
    fun veranderBanner() {
        println("stationAPP: veranderBanner")

        // The index is raised before the check, unlike the ad index. With three banners, the ticks
        // show 1, then 2, and the third finds 3 > 2, so stopBannerCyclus shows banners[0] again
        // and the chain ends.
        bannerNummer += 1
        if (bannerNummer > banners.size - 1) {
            stopBannerCyclus()
        }
        else {
            // The banner is loaded as a bitmap into a CustomTarget, without fitCenter. The other
            // banner loads use Glide's into(ImageView).
            requireActivity().runOnUiThread {
                Glide
                    .with(this)
                    .asBitmap()
                    .load(banners[bannerNummer])
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The image is replaced only when the load succeeds; a failed load
                            // leaves the previous banner in place.
                            binding.bannerImageViewMediaplayerFragment.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
    }

    /**
     * Ends the banner chain and any delayed restart posted on bannerHandler, then goes back to
     * banners[0], if there is one.
     */
    fun stopBannerCyclus(){
        println("stationAPP: stopBannerCyclus")

        bannerHandler.removeCallbacksAndMessages(null)

        // With an empty banner list, nothing is reloaded and the view keeps whatever it showed.
        if (banners.isNotEmpty()) {
            requireActivity().runOnUiThread{
                Glide
                    .with(this)
                    .load(banners[0])
                    .fitCenter()
                    .into(binding.bannerImageViewMediaplayerFragment)
            }
        }
    }

    //Vind de actieknop.
    private fun actieButtonAan(){
        // Loads actie_img with the same settings onCreateView uses when actie_zichtbaar is set.
        println("stationAPP: actieButtonAan")
        requireActivity().runOnUiThread{
            Glide
                .with(this)
                .load(actie_img)
                .fitCenter()
                .into(binding.actieButton)
        }
    }

    //Vind de standaard actieknop.
    private fun actieButtonUit() {
        // Matches the default-button load in onCreateView, including the actienu placeholder.
        println("stationAPP: actieButtonUit")
        requireActivity().runOnUiThread{
            Glide
                .with(this)
                .load(standaardactie_image)
                .placeholder(R.drawable.actienu)
                .fitCenter()
                .into(binding.actieButton)
        }
    }

    private fun zetButtonsAan() {
        requireActivity().runOnUiThread {
            // The play button is re-enabled only for local playback; during remote playback it
            // stays disabled, matching the RemotePlaybackStarted branch.
            binding.playStopButtonMediaplayerFragment.isEnabled = mLocation == PlaybackLocation.LOCAL
            binding.actieButton.isEnabled = true
            binding.advertentieBtn.isEnabled = true
            binding.informatieView.isEnabled = true

        }
    }

    private fun zetButtonsUit() {
        requireActivity().runOnUiThread {
            // All four clickable views are disabled together, the reverse of zetButtonsAan, except
            // that here the play button is disabled regardless of mLocation.
            binding.playStopButtonMediaplayerFragment.isEnabled = false
            binding.actieButton.isEnabled = false
            binding.advertentieBtn.isEnabled = false
            binding.informatieView.isEnabled = false
        }
    }

}
