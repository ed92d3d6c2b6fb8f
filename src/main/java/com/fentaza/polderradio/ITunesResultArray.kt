package com.fentaza.polderradio

/**
 * The answer of the cover search service; MyService reads the first result only. Gson leaves
 * results null when the answer has no such field.
 */
data class ITunesResultArray(val results: List<ITunesResult>?)

data class ITunesResult(val artworkUrl100: String, val trackViewUrl: String)
