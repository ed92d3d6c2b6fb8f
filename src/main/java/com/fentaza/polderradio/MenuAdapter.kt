/*
 * Fills a RecyclerView with one card per string in the shared menuAangepast list and turns taps on
 * those cards into navigation. Binding compares each string with a fixed set of built-in keys, and
 * each key gets a preset card color and a label equal to the key. Any other string is treated as a
 * custom button whose color, label and address come from extra_menubuttons at the same index. A
 * tap either stores an address in the shared webViewControllerURL and opens Webbrowser, opens
 * another screen, or sends a view intent to an outside app with a web fallback. Every launch uses
 * the Context saved while rows are created.
 */
package com.fentaza.polderradio

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fentaza.polderradio.databinding.MenuRowBinding

class MenuAdapter: RecyclerView.Adapter<MenuAdapter.MenuAdapterViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder and used with a non-null assertion in every
     * click branch; this holds because a row can only be clicked after at least one holder has
     * been created.
     */
    private var context: Context? = null

    /**
     * Counts only menuAangepast, so extra_menubuttons must have an element at every index whose
     * entry is not a built-in key, or binding that row throws.
     */
    override fun getItemCount(): Int {
        return menuAangepast.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuAdapterViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_row, parent, false)
        // Overwritten for each new holder, and the last value serves every row's clicks.
        context = parent.context
        return MenuAdapterViewHolder(view)
    }
    override fun onBindViewHolder(
        holder: MenuAdapterViewHolder,
        position: Int
    ) {
        val currentItem = menuAangepast[position]

        // The comparisons are exact and case-sensitive, so a string such as "Twitter" falls
        // through to the custom-button branch.
        if (currentItem == "hotkey") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#B40000"))
            holder.binding.textView.text = "hotkey"

        }else if (currentItem == "programma") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#7074bc"))
            holder.binding.textView.text = "programma"

        }else if (currentItem == "twitter") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#00a2f5"))
            holder.binding.textView.text = "twitter"

        }else if (currentItem == "tiktok") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#69c9d0"))
            holder.binding.textView.text = "tiktok"

        }else if (currentItem == "podcast") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#74d995"))
            holder.binding.textView.text = "podcast"

        }else if (currentItem == "news") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#d99a74"))
            holder.binding.textView.text = "news"

        }else if (currentItem == "instagram") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#bd3389"))
            holder.binding.textView.text = "instagram"

        }else if (currentItem == "setup") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#4e4844"))
            holder.binding.textView.text = "setup"

        }else if (currentItem == "timer") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#c8914a"))
            holder.binding.textView.text = "timer"

        }else if (currentItem == "video") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#b47293"))
            holder.binding.textView.text = "video"

        }else if (currentItem == "facebook") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#3a5b98"))
            holder.binding.textView.text = "facebook"

        }else if (currentItem == "website") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#17c5d5"))
            holder.binding.textView.text = "website"

        }else if (currentItem == "just played") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#6646c1"))
            holder.binding.textView.text = "just played"

        }else if (currentItem == "whatsapp") {

            holder.binding.menuItem.setCardBackgroundColor(Color.parseColor("#4ac85a"))
            holder.binding.textView.text = "whatsapp"

        }else{

            // Uses the adapter position directly: a custom entry at position 14 of menuAangepast
            // reads extra_menubuttons[14].
            val extraMenubuttonItem = extra_menubuttons[position]

            // Color.rgb builds an opaque color from the three stored components, so a custom card
            // is never translucent.
            holder.binding.menuItem.setCardBackgroundColor(Color.rgb(
                extraMenubuttonItem.buttonkleur_red,
                extraMenubuttonItem.buttonkleur_green,
                extraMenubuttonItem.buttonkleur_blue))


            holder.binding.textView.text = extraMenubuttonItem.button_naam

        }

        // Each bind replaces the previous listener. The listener reads menuAangepast again at
        // click time, so the action follows whatever string is at the bound position when the tap
        // happens.
        holder.itemView.setOnClickListener {
            // The list is switched off (zetButtonsUit) without its rows.
            if ((holder.itemView.parent as? View)?.isEnabled == false) return@setOnClickListener

            val currentItem = menuAangepast[position]

            if (currentItem == "hotkey") {

                // Webbrowser is started with an intent that carries no data, so the address
                // reaches it only through this shared variable. The variable is set before each
                // launch, and every web-backed branch keeps the same order.
                webViewControllerURL = hotkey_url
                val i = Intent(context, Webbrowser::class.java)
                ContextCompat.startActivity(context!!, i , null)

        }else if (currentItem == "programma") {

                webViewControllerURL = program_url
                val i = Intent(context, Webbrowser::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "twitter") {

                // An empty name makes the tap do nothing.
                if(twitter_name != ""){

                    // If no installed app handles the twitter scheme, startActivity throws
                    // ActivityNotFoundException, and the catch opens the same profile as an https
                    // link.
                    val uri: Uri = Uri.parse("twitter://user?screen_name=$twitter_name")  // Upon entering user profile
                    val twitterAppIntent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        ContextCompat.startActivity(context!!, twitterAppIntent, null)
                    } catch (e: ActivityNotFoundException) {
                        ContextCompat.startActivity(context!!, Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/$twitter_name")
                        ), null);

                    }

                }

            }else if (currentItem == "tiktok") {

                // Both values must be non-empty, although the first attempt uses only tiktok_name;
                // tiktok_url serves only as the fallback.
                if(tiktok_url != "" && tiktok_name != ""){

                    // Logged whenever both values are set, before any attempt to launch.
                    println("stationAPP: TIKTOK INSTALLED")
                    val uri: Uri = Uri.parse("https://tiktok.com/@$tiktok_name?")  // Upon entering user profile
                    val tiktokAppIntent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        ContextCompat.startActivity(context!!, tiktokAppIntent, null)
                    } catch (e: ActivityNotFoundException) {
                        ContextCompat.startActivity(context!!, Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(tiktok_url)
                        ), null);

                    }


                }

            }else if (currentItem == "podcast") {

                webViewControllerURL = podcast_url
                val i = Intent(context, Webbrowser::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "news") {

                webViewControllerURL = news_url
                val i = Intent(context, Webbrowser::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "instagram") {

                if(instagram_name != ""){

                    // The /_u/ path is tried first. When no activity handles it, the plain profile
                    // link below is opened.
                    val uri: Uri = Uri.parse("http://instagram.com/_u/$instagram_name")  // Upon entering user profile
                    val instagramAppIntent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        ContextCompat.startActivity(context!!, instagramAppIntent, null)
                    } catch (e: ActivityNotFoundException) {
                        ContextCompat.startActivity(context!!, Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/$instagram_name")
                        ), null);

                    }

                }

            }else if (currentItem == "setup") {

                println("setuppressed")
                val i = Intent(context, Setup::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "timer") {

                println("timerpressed")
                val i = Intent(context, Timer::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "video") {

                webViewControllerURL = video_url
                val i = Intent(context, Webbrowser::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "facebook") {

                // Both fields are required, although the app link uses only facebook_id.
                if(facebook_url != "" && facebook_id != ""){

                    try {
                        val facebookAppIntent: Intent =

                            Intent(Intent.ACTION_VIEW,Uri.parse("fb://profile/$facebook_id"))
                        ContextCompat.startActivity(context!!, facebookAppIntent, null)


                    } catch (ignored: Exception) {
                        // Reached on any exception from the app launch, not only on a missing
                        // handler.
                        ContextCompat.startActivity(context!!, Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(facebook_url)
                            ), null
                        )

                    }

                }

            }else if (currentItem == "website") {

                webViewControllerURL = website_url
                val i = Intent(context, Webbrowser::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "just played") {

                val i = Intent(context, JustPlayed::class.java)
                ContextCompat.startActivity(context!!, i , null)

            }else if (currentItem == "whatsapp") {

                try {
                    val url =
                        "http://api.whatsapp.com/" + "send?phone=" + whatsapp_nummer + "&text=" + "HERE YOUR TEXT"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    ContextCompat.startActivity(context!!, intent, null)
                } catch (e: java.lang.Exception) {
                    // If the WhatsApp link cannot be opened, a send intent addressed to mail_url,
                    // with a preset subject and body, is offered through a chooser.
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.type = "plain/text"
                    emailIntent.putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf<String>(mail_url)
                    )
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Studiobericht")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Type hier je studiobericht")
                    ContextCompat.startActivity(
                        context!!,
                        Intent.createChooser(
                            emailIntent, ""
                        ), null
                    )

                }

            }else{

                // Uses the same index rule as in binding. An empty button_url leaves the card
                // without an action.
                val extraMenubuttonItem = extra_menubuttons[position]
                if(extraMenubuttonItem.button_url != ""){

                    val url = extraMenubuttonItem.button_url

                    webViewControllerURL = url
                    val i = Intent(context, Webbrowser::class.java)
                    ContextCompat.startActivity(context!!, i , null)

                }

            }

        }

    }
    class MenuAdapterViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Bound once per holder, so later binds change only its card color, text and click
         * listener.
         */
        val binding = MenuRowBinding.bind(view)

    }
}
