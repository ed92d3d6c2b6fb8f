package com.fentaza.polderradio

import android.content.BroadcastReceiver
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.util.Log

class AlertReceiver : BroadcastReceiver() {
    /**
     * Only writes a log line; the received intent is never read.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.i(TAG, "stationAPP: onBind()")
    }
}
