package com.fentaza.polderradio

/**
 * The answer of the cover search service; MyService reads the first result only.
 */
data class ITunesResultArray(val results: List<ITunesResult>)

data class ITunesResult(val artworkUrl100: String, val trackViewUrl: String)
