/*
 * Shows each entry of the shared themakanalen list as a row with its mini-player logo, and makes a
 * tapped entry the current channel. A tap stores the row index in themakanaalPlaying and copies
 * the entry's name, slogan, URL and logos into variables declared outside this class. It then
 * broadcasts intents so other components react. mLocation picks the player intent, and the
 * changeKanaal intent follows it either way.
 */
package com.fentaza.polderradio

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fentaza.polderradio.databinding.ThemakanalenRowBinding

class ThemakanalenAdapter :

    RecyclerView.Adapter<ThemakanalenAdapter.ThemakanalenAdapterViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder; binding and clicks use it with !!, which holds
     * because a holder is created before it is bound.
     */
    private var context: Context? = null

    override fun getItemCount(): Int {
        return themakanalen.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ThemakanalenAdapterViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.themakanalen_row, parent, false)
        context = parent.context
        return ThemakanalenAdapterViewHolder(view)
    }

    class ThemakanalenAdapterViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val binding: ThemakanalenRowBinding = ThemakanalenRowBinding.bind(
            view
        )

    }

    override fun onBindViewHolder(
        holder:    ThemakanalenAdapterViewHolder,
        position: Int
    ) {
        Glide.with(context!!)
            .load(themakanalen[position].kanaallogo_minimediaplayer)
            .into(holder.binding.themakanaalImage)

        // The listener captures position at bind time, so a tap uses the index this row was bound
        // with.
        holder.itemView.setOnClickListener { v: View? ->
            // The list is switched off (zetButtonsUit) without its rows.
            if ((v?.parent as? View)?.isEnabled == false) return@setOnClickListener
            themakanaalPlaying = position

            station_name = themakanalen[position].kanaal_naam
            station_slogan = themakanalen[position].kanaal_slogan

            stream_url = themakanalen[position].kanaal_url
            logo_minimediaplayer = themakanalen[position].kanaallogo_minimediaplayer
            logo_albumart = themakanalen[position].kanaallogo_albumart

            // The shared values are set before broadcasting, so receivers read the new channel.
            if (mLocation == PlaybackLocation.LOCAL) {
                context!!.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceChangeKanaal"))
                context!!.sendBroadcast(Intent("com.fentaza.polderradio.changeKanaal"))
            }else {

                context!!.sendBroadcast(Intent("com.fentaza.polderradio.chromecastChangeKanaal"))//CHROMECAST
                context!!.sendBroadcast(Intent("com.fentaza.polderradio.changeKanaal"))

            }

        }
    }
}
