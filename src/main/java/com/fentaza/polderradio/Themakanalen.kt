/*
 * Immutable record for one channel; its colour integers are declared green, blue, red, so
 * positional arguments must follow that order.
 */
package com.fentaza.polderradio

data class Themakanalen(
    val kanaal_naam: String,
    val kanaal_slogan: String,
    val kanaalkleur_green: Int,
    val kanaalkleur_blue: Int,
    val kanaalkleur_red: Int,
    val kanaallogo_minimediaplayer: String,
    val kanaallogo_albumart: String,
    val kanaal_url: String
)
