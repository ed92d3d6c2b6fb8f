/*
 * Holds one immutable set of station settings: on/off switches, image and link strings, lists of
 * adverts and banners, social account names and the audio stream URL.
 */
package com.fentaza.polderradio

/**
 * All twenty-three properties are non-null with no defaults, so every value must be supplied at
 * construction; as a data class it compares, hashes and copies by value.
 */
data class StationAPP(val abonnement:Boolean,
                   val actie_zichtbaar:Boolean,
                   val actie_img:String,
                   val actie_url:String,
                   val advertentie_zichtbaar:Boolean,
                   val advertenties:List<String>,
                   val advertentie_urls:List<String>,
                   val webvenster_zichtbaar:Boolean,
                   val webvenster_url:String,
                   val banners: List<String>,
                   val news_url:String,
                   val program_url:String,
                   val hotkey_url:String,
                   val video_url:String,
                   val podcast_url:String,
                   val website_url:String,
                   val mail_url:String,
                   val whatsapp_nummer:String,
                   val facebook_url:String,
                   val facebook_id:String,
                   val twitter_name:String,
                   val instagram_name:String,
                   val stream_url:String )
