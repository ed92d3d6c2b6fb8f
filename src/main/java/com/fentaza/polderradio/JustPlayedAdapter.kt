/*
 * Binds each entry of the shared lastPlayed list to a row showing time, artist, title and album
 * art, with the art taken from lastPlayedAlbumart at the same position. The row count comes from
 * lastPlayed alone, and JustPlayed redraws every row through notifyDataSetChanged. A non-empty
 * fourth entry makes the row clickable and opens that link.
 */
package com.fentaza.polderradio

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentaza.polderradio.databinding.JustPlayedRowBinding

class JustPlayedAdapter : RecyclerView.Adapter<JustPlayedAdapter.JustPlayedViewHolder>() {

    class JustPlayedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = JustPlayedRowBinding.bind(view)
    }
    /**
     * Taken from the parent in onCreateViewHolder and used later to start the link activity.
     */
    private lateinit var context: Context


    override fun getItemCount(): Int {
        return lastPlayed.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JustPlayedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.just_played_row,parent,false)
        context=parent.context
        return JustPlayedViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: JustPlayedViewHolder, position: Int) {
        println("stationAPP: lastPlayed.count = " + lastPlayed.size)
        println("stationAPP: lastPlayedAlbumart.count = " + lastPlayedAlbumart.size)
        // Each entry is read as at least four strings (time, artist, title, link), and
        // lastPlayedAlbumart must hold at least as many items as lastPlayed or the art lookup
        // throws.
        holder.binding.tijd.text = lastPlayed[position][0]
        holder.binding.artiest.text = lastPlayed[position][1]
        holder.binding.titel.text = lastPlayed[position][2]
        holder.binding.albumart.setImageBitmap(lastPlayedAlbumart[position])
        if (lastPlayed[position][3] != "") {  //apple music link of itune link
            holder.itemView.isClickable = true
            holder.binding.appleMusicIcon.visibility=View.VISIBLE
            holder.itemView.setOnClickListener{
                println("stationAPP: appleMusicURL = " + lastPlayed[position][3])
                val appleMusicURL = lastPlayed[position][3]
                val openAppleMusic = Intent(Intent.ACTION_VIEW, Uri.parse(appleMusicURL))
                context.startActivity(openAppleMusic)
            }
        }
        else {
            // Rows are recycled, so both branches set clickability and icon visibility to clear
            // what an earlier item left behind.
            holder.itemView.isClickable = false
            holder.binding.appleMusicIcon.visibility=View.GONE
        }

    }
}
