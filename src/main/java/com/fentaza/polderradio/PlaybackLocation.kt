package com.fentaza.polderradio

/**
 * Enumeration for specifying the media location with which the application
 * is interacting.
 */
enum class PlaybackLocation {
    /**
     * Declaration order fixes the ordinals: LOCAL is 0, REMOTE is 1.
     */
    LOCAL, REMOTE
}
