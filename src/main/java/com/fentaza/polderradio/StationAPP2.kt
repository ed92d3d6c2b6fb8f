/*
 * Immutable value holder for station settings: strings, flags, a banner colour as three integers,
 * and lists of extra menu buttons and theme channels.
 */
package com.fentaza.polderradio

data class StationAPP2(
    val tiktok_name: String,
    val tiktok_url: String,
    val standaardactie_image: String,
    val statusBarVisible: Boolean,
    val statusBarKleurLicht: Boolean,
    val bannerkleur_red: Int,
    val bannerkleur_green: Int,
    val bannerkleur_blue: Int,
    val banner_curved: Boolean,
    val logo_minimediaplayer: String,
    val logo_albumart: String,
    val extra_menubuttons: List<ExtraMenubutton>,
    val albumart_url: String,
    val themakanalen: List<Themakanalen>
)
