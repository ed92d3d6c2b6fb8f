/*
 * Supplies the Cast framework with options that name kReceiverAppID as the receiver application,
 * and offers no extra session providers.
 */
package com.fentaza.polderradio

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(ctx: Context): CastOptions {
        System.out.println("getCastOptions")
        // A new Builder is used on each call; only the receiver ID is set, so all other options
        // keep their defaults.
        return CastOptions.Builder()
            .setReceiverApplicationId(kReceiverAppID)
            .build()
    }

    // No additional session providers are offered.
    override fun getAdditionalSessionProviders(ctx: Context): Nothing? {
        return null
    }
}
