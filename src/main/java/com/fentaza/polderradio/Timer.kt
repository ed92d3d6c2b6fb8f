/*
 * Shows a screen for starting and stopping a countdown timer and a wekker (an hour and minute from
 * the time picker), and hands each choice to the rest of the app as a broadcast rather than timing
 * anything itself. onCreate restores the controls from shared values such as timerAan, timerTijd,
 * wekkerAan, wekkerUren and wekkerMinuten, then paints the banner and the light or dark theme and
 * wires the listeners. The seek bar listener keeps the local minutenTimer and
 * minutenTimerInMiliseconden current, and the two Set/Reset buttons send start or stop broadcasts
 * built from those values and the picker. A receiver registered in onCreate reapplies the theme on
 * a custom action and is removed in onDestroy.
 */
package com.fentaza.polderradio

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.fentaza.polderradio.databinding.ActivityTimerBinding

class Timer : AppCompatActivity() {

    private lateinit var binding : ActivityTimerBinding
    private lateinit var onBroadcast : BroadcastReceiver

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // minutenTimer is a local captured by the seek bar and button listeners below, which keep
        // reading and updating it after onCreate returns.
        var minutenTimer = timerTijd
        // The duration the label and the bar show, by default 15 minutes, 15 * 60 * 1000 = 900,000 ms.
        var minutenTimerInMiliseconden = timerTijd * 60 * 1000.toLong()
        super.onCreate(savedInstanceState)

        binding = ActivityTimerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bar = findViewById<SeekBar>(R.id.seekBar)
        val minutenText = findViewById<TextView>(R.id.minutenText)
        val setTimerBtn = findViewById<Button>(R.id.setTimerBtn)

        minutenText.text = "$timerTijd " + getString(R.string.minuten)
        bar.progress = timerTijd

        // Achtergrondkleur
        if (bannerkleur_red in 0..255) {
            if (bannerkleur_green in 0..255) {
                if (bannerkleur_blue in 0..255) {
                    binding.bannerImageViewTimer.setBackgroundColor(
                        Color.rgb(
                            bannerkleur_red,
                            bannerkleur_green,
                            bannerkleur_blue
                        )
                    )
                }
            }
        }

        // Banner
        binding.imageViewCurveTimer.visibility = View.GONE

        // Only the first banner is loaded, and an empty list skips Glide. Because onCreate runs on
        // the UI thread, runOnUiThread here and below runs its block at once.
        if (banners.isNotEmpty()) {
            runOnUiThread {
                Glide.with(this)
                    .load(banners[0])
                    .fitCenter()
                    .into(binding.bannerImageViewTimer) // Standaard
            }
        }


        // While a timer is running the bar is disabled and the button reads reset, so the duration
        // cannot change until the timer is stopped.
        if (timerAan) {
            runOnUiThread {
                setTimerBtn.text = getString(R.string.reset)
                bar.isEnabled = false
            }
        } else {
            runOnUiThread {
                setTimerBtn.text = getString(R.string.set)
                bar.isEnabled = true
            }
        }

        // A set wekker is shown with its stored hour and minute on a locked picker; otherwise the
        // picker keeps its default time.
        if (wekkerAan) {
            runOnUiThread {
                binding.setWekkerBtn.text = getString(R.string.reset)
                binding.timerPicker.isEnabled = false
                binding.timerPicker.hour = wekkerUren
                binding.timerPicker.minute = wekkerMinuten
            }
        } else {
            runOnUiThread {
                binding.setWekkerBtn.text = getString(R.string.set)
                binding.timerPicker.isEnabled = true
            }
        }

        binding.timerPicker.setIs24HourView(true)

        // Dark mode of light mode
        val currentNightMode =
            applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // UI_MODE_NIGHT_UNDEFINED is handled like light mode. Each branch also picks the curve
        // image, even though that view was hidden above.
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // Nacht modus uit
                binding.fragmentTImerTotal.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.stationappachtergrondkleurLight
                    )
                )
                binding.imageViewCurveTimer.setImageResource(R.drawable.bannercurve)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                // Nacht modus aan
                binding.fragmentTImerTotal.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.stationappachtergrondkleurDark
                    )
                )
                binding.imageViewCurveTimer.setImageResource(R.drawable.bannercurvegrijs)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                // Nacht modus onbekend
                binding.fragmentTImerTotal.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.stationappachtergrondkleurLight
                    )
                )
                binding.imageViewCurveTimer.setImageResource(R.drawable.bannercurve)
            }
        }

        //Van de broadcast kan ik horen of de devicemode veranderd is.
        onBroadcast = object : BroadcastReceiver() {
            override fun onReceive(ctxt: Context, i: Intent) {
                val action = i.action
                if (action == "com.fentaza.polderradio.darkLighModeChanged") {
                    // Dark mode of light mode
                    val currentNightMode =
                        applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    when (currentNightMode) {
                        Configuration.UI_MODE_NIGHT_NO -> {
                            // Nacht modus uit
                            binding.fragmentTImerTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.stationappachtergrondkleurLight
                                )
                            )
                            binding.imageViewCurveTimer.setImageResource(R.drawable.bannercurve)
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            // Nacht modus aan
                            binding.fragmentTImerTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.stationappachtergrondkleurDark
                                )
                            )
                            binding.imageViewCurveTimer.setImageResource(R.drawable.bannercurvegrijs)
                        }
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            // Nacht modus onbekend
                            binding.fragmentTImerTotal.setBackgroundColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.stationappachtergrondkleurLight
                                )
                            )
                            binding.imageViewCurveTimer.setImageResource(R.drawable.bannercurve)
                        }
                    }
                }
            }
        }
        // RECEIVER_EXPORTED lets this action be delivered from outside the app; the registration
        // is paired with unregisterReceiver in onDestroy.
        this.registerReceiver(
            onBroadcast,
            IntentFilter("com.fentaza.polderradio.darkLighModeChanged"),
            ContextCompat.RECEIVER_EXPORTED
        )

        // Timer instelling.
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                minutenTimer = i
                // A bar moved to 0 is raised to one minute. For example, progress 0 gives "1
                // minuten" and 1 * 60 * 1000 = 60,000 ms, and progress 30 gives 1,800,000 ms.
                if(minutenTimer == 0){
                    minutenTimer = 1
                }
                runOnUiThread {
                    minutenText.text = "$minutenTimer " + getString(R.string.minuten)
                }
                minutenTimerInMiliseconden = minutenTimer * 60 * 1000.toLong()
            }

            // Touch start and stop need no handling, because each change is already taken in
            // onProgressChanged.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        setTimerBtn.setOnClickListener {
            if(!timerAan){
                // doe timer aan.
                intent = Intent("com.fentaza.polderradio.startTimer")
                // The "minuten" extra carries milliseconds, not minutes; with the bar at 20 it is
                // 20 * 60 * 1000 = 1,200,000.
                intent.putExtra("minuten", minutenTimerInMiliseconden)
                applicationContext.sendBroadcast(intent)
                runOnUiThread {
                    setTimerBtn.text = getString(R.string.reset)
                    bar.isEnabled = false
                }
                // Storing the chosen minutes in timerTijd makes the label and bar start from that
                // value the next time this screen opens.
                timerTijd = minutenTimer

            } else{
                //Stop de timer
                applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.stopTimer"))
                // The click runs on the UI thread, so these calls are safe to make directly.
                // Setting progress to 15 also calls onProgressChanged if the value changes. That
                // sets minutenTimer to 15 and overwrites the standaardMinutenTimer text with "15
                // minuten".
                setTimerBtn.text = getString(R.string.set)
                bar.isEnabled = true
                runOnUiThread {
                    minutenTimerInMiliseconden = 15 * 60 * 1000.toLong()
                    minutenText.text = getString(R.string.standaardMinutenTimer)
                }
                bar.progress = 15
            }
        }

        binding.setWekkerBtn.setOnClickListener {
            if(!wekkerAan){
                // Zet de wekker aan
                wekkerUren = binding.timerPicker.hour
                wekkerMinuten = binding.timerPicker.minute

                intent = Intent("com.fentaza.polderradio.startWekker")
                intent.putExtra("uren", wekkerUren)
                intent.putExtra("minuten", wekkerMinuten)
                applicationContext.sendBroadcast(intent)
                runOnUiThread {
                    binding.setWekkerBtn.text = getString(R.string.reset)
                    binding.timerPicker.isEnabled = false
                }
            } else{
                // Stop de wekker
                applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.stopWekker"))
                runOnUiThread {
                    binding.setWekkerBtn.text = getString(R.string.set)
                    binding.timerPicker.isEnabled = true
                }
            }
        }



    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this call, the receiver registered in onCreate would outlive the activity and
        // keep a reference to it and its binding.
        unregisterReceiver(onBroadcast)

    }
}
