/*
 * An immutable value holding one button's name, three colour components and URL.
 */
package com.fentaza.polderradio

data class ExtraMenubutton(
    val button_naam: String,
    val buttonkleur_green: Int,
    val buttonkleur_blue: Int,
    val buttonkleur_red: Int,
    val button_url: String
)
