/*
 * Handles the alarm broadcast by clearing the shared wekkerAan flag, then asking the stream player
 * to start as if play were pressed.
 */
package com.fentaza.polderradio

import android.content.BroadcastReceiver
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.util.Log

class AlertReceiver : BroadcastReceiver() {
    /**
     * The alarm (wekker) that MainActivity sets: it starts the stream.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.i(TAG, "stationAPP: onBind()")
        wekkerAan = false
        // The broadcast is implicit, so only receivers registered for this action will start the
        // stream.
        context.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPressed"))
    }
}
