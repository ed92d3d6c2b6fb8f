/*
 * Shows a menu screen with the station name and slogan, album art, a banner, a two-column grid of
 * menu items and a play/stop button, and keeps it in step with the player through broadcasts
 * inside the app. onCreateView inflates the binding and fills the views from values declared
 * outside this class, such as station_name, banners and lastPlayed. It then registers one receiver
 * for ten action strings, and onReceive picks a branch by comparing the action against each
 * string. The play/stop button only sends a broadcast, and the icon changes when a play, stop or
 * buffering broadcast comes back. The receiver lives on the activity until onDestroy unregisters
 * it.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fentaza.polderradio.databinding.FragmentMenuBinding

class MenuFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by the receiver, zetButtonsAan and zetButtonsUit, so none
     * of these may run before the view has been created.
     */
    private lateinit var binding: FragmentMenuBinding
    /**
     * A single receiver instance handles every action; it is lateinit so the isInitialized check
     * below can tell whether an earlier one is still registered.
     */
    private lateinit var onBroadcast: BroadcastReceiver
    /**
     * Gray SRC_ATOP tint is put on the play/stop button while controls are disabled; the same
     * instance is reused on every call.
     */
    private val porterDuffColorFilter = PorterDuffColorFilter(
        Color.GRAY, PorterDuff.Mode.SRC_ATOP
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentMenuBinding.inflate(layoutInflater, container, false)

        // Two columns, filled top to bottom and scrolling vertically.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(
            2,
            LinearLayoutManager.VERTICAL
        )

        binding.menuRecyclerView.layoutManager = staggeredGridLayoutManager
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        binding.menuRecyclerView.setHasFixedSize(true)

        val adapter = MenuAdapter()

        binding.menuRecyclerView.adapter = adapter

        // onCreateView already runs on the main thread, where runOnUiThread executes the block at
        // once rather than posting it.
        requireActivity().runOnUiThread {
            // RoundedCorners(20) clips the image corners with a 20-pixel radius; the same
            // transform is used for every album-art load below.
            Glide.with(this)
                .load(logo_albumart)
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(binding.albumArtMenuFragment)
        }

        // Zet banner
        if ((bannerkleur_red >= 0 && bannerkleur_red < 256) && (bannerkleur_green >= 0 && bannerkleur_green < 256) && (bannerkleur_blue >= 0 && bannerkleur_blue < 256)) {
            // The color is applied only when all three channels fall within 0..255, so a red value
            // of 300 leaves the layout's own background in place.
            binding.bannerImageViewMenuFragment.setBackgroundColor(
                Color.rgb(
                    bannerkleur_red,
                    bannerkleur_green,
                    bannerkleur_blue
                )
            )
        }

        // The curve starts hidden and is shown only after a veranderBannerCurve broadcast finds
        // banner_curved true.
        binding.imageViewCurveMenuFragment.visibility = View.GONE
        // Until metadata arrives, the title and artist views show the station name and slogan.
        binding.titelTextMenuFragment.text = station_name
        binding.artiestTextMenuFragment.text = station_slogan

        // Only the first banner is loaded; with fitCenter it is drawn over the background color
        // set above, which stays visible wherever the image does not fill the view.
        if (banners.isNotEmpty()) {
            requireActivity().runOnUiThread {
                Glide.with(this)
                    .load(banners[0])
                    .fitCenter()
                    .into(binding.bannerImageViewMenuFragment)
            }
        }

        // If this fragment instance builds its view again, the old receiver is unregistered first,
        // so broadcasts are not handled twice.
        if (::onBroadcast.isInitialized) requireActivity().unregisterReceiver(onBroadcast)
        onBroadcast = object : BroadcastReceiver() {
            // Receivers registered without a Handler are called on the main thread, so the
            // runOnUiThread blocks below run immediately.
            override fun onReceive(ctxt: Context, i: Intent) {

                // Kotlin's nullable String equals returns false for a null action, so an intent
                // without an action matches no branch.
                if (i.action.equals("com.fentaza.polderradio.metaDataReceived")) {
                    requireActivity().runOnUiThread {
                        // Expects lastPlayed to hold at least one entry with at least three
                        // elements; index 1 goes to the title view and index 2 to the artist view.
                        binding.titelTextMenuFragment.setText(lastPlayed[0][1])
                        binding.artiestTextMenuFragment.setText(lastPlayed[0][2])
                        // Without album art for the latest track, the bundled station image is
                        // shown instead.
                        if (lastPlayedAlbumart.isNotEmpty()) {
                            Glide.with(this@MenuFragment)
                                .load(lastPlayedAlbumart[0])
                                .fitCenter()
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                .into(binding.albumArtMenuFragment)
                        } else {
                            Glide.with(this@MenuFragment)
                                .load(R.drawable.polderradio512p)
                                .fitCenter()
                                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                .into(binding.albumArtMenuFragment)
                        }
                    }
                }

                if (i.action.equals("com.fentaza.polderradio.mainChangeKanaal")) {
                    requireActivity().runOnUiThread {
                        // On a channel change the station logo replaces any track art until new
                        // metadata arrives.
                        Glide.with(ctxt)
                            .load(logo_albumart)
                            .fitCenter()
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                            .into(binding.albumArtMenuFragment)
                    }
                }

                // Buffering and play both show the stop icon; only mainStopPressed puts the play
                // icon back.
                if (i.action.equals("com.fentaza.polderradio.mainBuffering")) {
                    requireActivity().runOnUiThread {
                        binding.titelTextMenuFragment.text = station_name
                        binding.artiestTextMenuFragment.text = getString(R.string.buffering)

                        binding.playStopButtonMenuFragment.setImageResource(R.drawable.stop)
                    }
                }

                if (i.action.equals("com.fentaza.polderradio.mainPlayPressed")) {
                    requireActivity().runOnUiThread {
                        binding.titelTextMenuFragment.text = station_name
                        binding.artiestTextMenuFragment.text = station_slogan

                        binding.playStopButtonMenuFragment.setImageResource(R.drawable.stop)
                    }
                }

                if (i.action.equals("com.fentaza.polderradio.mainStopPressed")) {
                    requireActivity().runOnUiThread {
                        binding.titelTextMenuFragment.text = station_name
                        binding.artiestTextMenuFragment.text = station_slogan
                        binding.playStopButtonMenuFragment.setImageResource(R.drawable.play)
                    }
                }

                // zetButtonsAan and zetButtonsUit do their own runOnUiThread, so they are called
                // directly here.
                if (i.action.equals("com.fentaza.polderradio.zetButtonsAan")) {
                    zetButtonsAan()
                }

                if (i.action.equals("com.fentaza.polderradio.zetButtonsUit")) {
                    zetButtonsUit()
                }

                // The intent carries no data; the full redraw by notifyDataSetChanged shows
                // whatever MenuAdapter reports at that moment.
                if (i.action.equals("com.fentaza.polderradio.menuUpdated")) {
                    println("stationAPP: menuUpdated Received by Menu Fragment")
                    println("menuAangepast = ${menuAangepast}")
                    println("menuAangepastTijdelijk = ${menuAangepastTijdelijk}")
                    requireActivity().runOnUiThread {
                        (binding.menuRecyclerView.adapter as MenuAdapter).notifyDataSetChanged()
                    }
                }

                // Written without runOnUiThread, relying on main-thread delivery to the receiver.
                if (i.action.equals("com.fentaza.polderradio.veranderBannerCurve")) {
                    binding.imageViewCurveMenuFragment.visibility =
                        if (banner_curved == true) View.VISIBLE else View.GONE
                }

                if (i.action.equals("com.fentaza.polderradio.darkLighModeChanged")) {

                    // Masks the night-mode bits from the current configuration; UNDEFINED is
                    // handled the same as light mode.
                    when (requireContext().resources.configuration.uiMode
                            and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            // Light mode uses the light background color and the default curve
                            // drawable.
                            binding.fragmetMenuTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.stationappachtergrondkleurLight
                                )
                            )
                            binding.imageViewCurveMenuFragment.setImageResource(R.drawable.bannercurve)
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            // Dark mode switches both the background and the curve image to their
                            // dark or gray variants.
                            binding.fragmetMenuTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.stationappachtergrondkleurDark
                                )
                            )
                            binding.imageViewCurveMenuFragment.setImageResource(R.drawable.bannercurvegrijs)
                        }
                    }

                }
            }
        }

        // The same receiver is registered once per action; a single unregisterReceiver call
        // removes all of these filters, and RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // from this app.
        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.metaDataReceived"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.mainPlayPressed"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.mainStopPressed"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.mainBuffering"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.zetButtonsAan"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.zetButtonsUit"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.menuUpdated"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.mainChangeKanaal"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.veranderBannerCurve"),
            Context.RECEIVER_NOT_EXPORTED
        )

        requireActivity().registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.darkLighModeChanged"),
            Context.RECEIVER_NOT_EXPORTED
        )

        // The click does not change the icon itself; it waits for the player's play, stop or
        // buffering broadcast.
        binding.playStopButtonMenuFragment.setOnClickListener {
            println("stationAPP: playStopButton MediaplayerFragment")
            requireActivity().sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPausePressed"))
        }

        binding.artiestInformationVeldMenuFragement.setOnClickListener {
            // Tapping the track information area opens the JustPlayed screen.
            val intent = Intent(requireContext(), JustPlayed::class.java)
            ContextCompat.startActivity(requireContext(), intent, null)
        }

        return binding.root
    }

    /**
     * Runs on fragment destruction rather than view destruction, so the receiver stays registered
     * while the view is gone.
     */
    override fun onDestroy() {
        Log.i(TAG, "stationAPP: onDestroy MenuFragment")
        super.onDestroy()

        // Removes every filter registered in onCreateView, since all of them share this receiver.
        requireActivity().unregisterReceiver(onBroadcast)
    }

    /**
     * Reverses zetButtonsUit: enables the controls again and clears the gray tint from the
     * play/stop button.
     */
    fun zetButtonsAan() {
        requireActivity().runOnUiThread {
            binding.playStopButtonMenuFragment.isEnabled = true
            binding.playStopButtonMenuFragment.colorFilter = null
            binding.artiestInformationVeldMenuFragement.isEnabled = true
            binding.menuRecyclerView.isEnabled = true
        }
    }

    /**
     * Disables the play/stop button, the track information area and the menu list, and grays out
     * the button so the disabled state is visible.
     */
    fun zetButtonsUit() {
        requireActivity().runOnUiThread {
            binding.playStopButtonMenuFragment.isEnabled = false
            binding.playStopButtonMenuFragment.colorFilter = porterDuffColorFilter
            binding.artiestInformationVeldMenuFragement.isEnabled = false
            binding.menuRecyclerView.isEnabled = false
        }
    }
}
