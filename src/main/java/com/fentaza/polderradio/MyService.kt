/*
 * Plays a radio stream in a foreground service: ExoPlayer plays `stream_url`, while a
 * MediaSessionCompat and a media-style notification expose the controls. Control runs through
 * app-internal broadcasts, and one receiver registered in onCreate handles all of them. Session
 * callbacks, notification buttons, focus changes and player errors send action strings that the
 * receiver turns into player calls, focus requests and lock changes, sometimes re-broadcasting to
 * chain steps. onStartCommand must run before any control action, because the receiver
 * dereferences its player, session and builder. ICY metadata starts an album-art lookup with
 * fallbacks, ending in history, notification and session updates.
 */
package com.fentaza.polderradio

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
import android.media.MediaMetadata
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.WifiLock
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media.AudioAttributesCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.extractor.metadata.icy.IcyInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * This one instance is both the ExoPlayer listener (state changes, errors, stream metadata) and
 * the focus listener given to each AudioFocusRequest, so all those callbacks arrive here alongside
 * the broadcast receiver.
 */
class MyService: Service(), Player.Listener, AudioManager.OnAudioFocusChangeListener {

    /**
     * A plain Binder with no methods of its own, so a bound client gets no control surface through
     * it; control goes through broadcasts instead.
     */
    private val binder = Binder()
    /**
     * Null until onStartCommand calls startExoplayer, and set back to null in onDestroy; every
     * receiver branch uses it with `!!`, so no control broadcast may arrive before the first start
     * command.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Kept as a field so onDestroy can unregister the same receiver that onCreate registered once
     * per action filter.
     */
    private var onBroadcast: BroadcastReceiver? = null

    /**
     * Tracks whether this service holds its wake lock; setPowerlock and releasePowerlock both
     * check it, so repeated Play or Stop actions do not acquire twice or release an unheld lock.
     */
    private var powerlockSet: Boolean = false
    private lateinit var powerManager: PowerManager
    /**
     * A fresh WakeLock object is created on each setPowerlock call that finds the flag false.
     */
    private var powerLock: WakeLock? = null

    /**
     * Same pattern as the power lock flag, guarding acquire and release of the Wi-Fi lock.
     */
    private var wifilockSet: Boolean = false
    private lateinit var wifiManager: WifiManager
    private var wifiLock: WifiLock? = null

    /**
     * Holds the metadata last pushed to the session. onDestroy uses a non-null value here as the
     * sign that a session was created, since startMediaSession sets both together.
     */
    private var mediaMetadataCompat: MediaMetadataCompat? = null
    private var mediaSessionCompat: MediaSessionCompat? = null
    private var playbackStateCompat: PlaybackStateCompat? = null

    private var audioManager: AudioManager? = null
    /**
     * Set true by a granted or delayed focus request, and cleared only when abandoning succeeds;
     * the Play, Pause, Stop and change-channel paths use it to avoid requesting or abandoning
     * twice.
     */
    private var audioFocusGranted: Boolean = false
    private var playbackAttributesCompat: AudioAttributesCompat? = null
    /**
     * Kept because abandonAudioFocusRequest must be given the same request object that was passed
     * to requestAudioFocus.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private var focusRequest: AudioFocusRequest? = null

    /**
     * Set in startNotification; createNotification and the change-channel branch call notify
     * through it with `!!`, so they rely on startNotification having run first.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Replaced by a new builder on every startNotification call; createNotification and the
     * change-channel branch edit whichever builder is current.
     */
    private var builder: NotificationCompat.Builder? = null

    /**
     * One client shared by every album-art lookup; enqueued calls deliver their callbacks on
     * OkHttp's background threads, not on the main thread.
     */
    private val client = OkHttpClient()
    /**
     * Station bitmap decoded once in onCreate; it serves as the large icon and session album art
     * until a track's own art has loaded.
     */
    private var artwork: Bitmap? = null

    /**
     * Returns the plain binder, so binding only keeps the service alive; it exposes no calls.
     */
    override fun onBind(intent: Intent): IBinder {
        Log.i(TAG, "stationAPP: onBind()")
        return binder
    }

    /**
     * Sets up only the station bitmap and the broadcast receiver; the player, session and
     * notification come later in onStartCommand.
     */
    override fun onCreate() {
        Log.i(TAG, "stationAPP: onCreate()")
        super.onCreate()

        artwork = BitmapFactory.decodeResource(resources, R.drawable.polderradio512p)

        // Every action gets its own `if`, not `else if`; because each intent has one action, at
        // most one branch runs per broadcast.
        onBroadcast = object : BroadcastReceiver() {
            override fun onReceive(ctxt: Context, i: Intent) {
                val broadcastAction= i.action
                println("stationAPP: onReceive $broadcastAction")

                // Headphone removal and similar noisy events are turned into the Stop action, so
                // they go through the same release of focus, locks and session as a user stop.
                if(broadcastAction == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                    Log.i(TAG, "stationAPP: ACTION_AUDIO_BECOMING_NOISY")
                    ctxt.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceStopPressed"))
                }
                // Play requests focus first, then the locks, then starts the player. `isPlaying`
                // is set ahead of the player's own state and is overwritten later by
                // onPlaybackStateChanged; startNotification reads it to show the pause button.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServicePlayPressed") {
                    if (!audioFocusGranted) {
                        startAudioFocus()
                    }
                    if (!powerlockSet) {
                        setPowerlock()
                    }
                    if (!wifilockSet) {
                        setWifilock()
                    }

                    isPlaying = true

                    // prepare() is needed because Stop and a channel change leave the player idle;
                    // playWhenReady makes playback begin once enough of the stream has buffered.
                    exoPlayer!!.prepare()
                    exoPlayer!!.playWhenReady = true
                    mediaSessionCompat!!.isActive = true

                    startNotification()
                }
                // Pause gives up focus and both locks, but uses pause() rather than stop(), so the
                // current item stays prepared and the session stays active.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServicePausePressed") {
                    if (audioFocusGranted) {
                        stopAudioFocus()
                    }

                    if (powerlockSet) {
                        releasePowerlock()
                    }

                    if (wifilockSet) {
                        releaseWifilock()
                    }

                    isPlaying = false

                    exoPlayer!!.pause()
                    startNotification()
                }
                // Unlike Pause, this keeps audio focus and the locks. The focus request therefore
                // stays registered, and the system's later AUDIOFOCUS_GAIN reaches
                // onAudioFocusChange, which sends Play; Play then skips the focus request because
                // the flag is still true.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServicePauseForAudiofocus") {
                    isPlaying = false
                    exoPlayer!!.pause()
                    startNotification()
                }
                // stop() returns the player to idle, which also triggers the STATE_IDLE branch of
                // onPlaybackStateChanged and its mainStopPressed broadcast.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServiceStopPressed") {
                    if (audioFocusGranted) {
                        stopAudioFocus()
                    }

                    if (powerlockSet) {
                        releasePowerlock()
                    }

                    if (wifilockSet) {
                        releaseWifilock()
                    }

                    isPlaying = false

                    exoPlayer!!.stop()
                    // Stop deactivates the session. The Play handler sets it active again.
                    mediaSessionCompat!!.isActive = false

                    startNotification()
                }
                // Toggles on the shared `isPlaying` by re-broadcasting, so a notification tap
                // while playing performs a full Stop and the next tap performs a Play that
                // prepares again.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServicePlayPausePressed") {
                    if (isPlaying==true) {
                        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceStopPressed"))
                    } else {
                        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPressed"))
                    }
                }
                // Reads `stream_url`, `station_name` and `station_slogan`, which must already hold
                // the new channel, as set by Next or Previous below. It stops the old stream,
                // loads the new one and resets session and notification text to station info.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServiceChangeKanaal") {
                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.mainChangeKanaal"))
                    exoPlayer!!.stop()

                    val exoPlayerMediaItem = MediaItem.fromUri(stream_url)
                    exoPlayer!!.setMediaItem(exoPlayerMediaItem)
                    exoPlayer!!.prepare()
                    exoPlayer!!.playWhenReady = true

                    // The metadata goes back to the station name, slogan and bitmap, so the
                    // previous track's title and art are not shown for the new channel until its
                    // own ICY metadata arrives.
                    mediaMetadataCompat = MediaMetadataCompat.Builder()
                        .putString(MediaMetadata.METADATA_KEY_TITLE, station_name)
                        .putString(MediaMetadata.METADATA_KEY_ARTIST, station_slogan)
                        .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, artwork)
                        .build()

                    mediaSessionCompat!!.setMetadata(mediaMetadataCompat)

                    builder!!.setContentTitle(station_name)
                    builder!!.setContentText(station_slogan)
                    builder!!.setLargeIcon(artwork)
                    if (!audioFocusGranted) {
                        startAudioFocus()
                    }

                    if (!powerlockSet) {
                        setPowerlock()
                    }

                    if (!wifilockSet) {
                        setWifilock()
                    }

                    isPlaying = true

                    // Uses notification id 1, the same id passed to startForeground, so this
                    // updates the one foreground notification; the startNotification call below
                    // then rebuilds it with a fresh builder.
                    notificationManager!!.notify(1,builder!!.build())

                    // Tells the main screen to show buffering right away, before the player
                    // reports STATE_BUFFERING itself.
                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.mainBuffering"))

                    startNotification()
                }
                // Does nothing when `themakanalen` is empty. Otherwise the index moves forward
                // with wrap-around: with 3 channels, index 2 becomes 0 and index 0 becomes 1.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServiceNextPressed") {
                    println("stationAPP: NEXT")
                    if(themakanalen.isNotEmpty()) {
                        //afspeelpositie verhogen of resetten
                        if(themakanaalPlaying < themakanalen.size-1) {
                            themakanaalPlaying += 1
                        } else {
                            themakanaalPlaying = 0
                        }

                        //ophalen kanaalinfo
                        station_name = themakanalen.get(themakanaalPlaying).kanaal_naam
                        // Copying the channel's fields into the shared station variables must
                        // happen before the ChangeKanaal broadcast, because that branch reads only
                        // those variables.
                        station_slogan = themakanalen.get(themakanaalPlaying).kanaal_slogan
                        stream_url = themakanalen.get(themakanaalPlaying).kanaal_url
                        logo_minimediaplayer = themakanalen.get(themakanaalPlaying).kanaallogo_minimediaplayer
                        logo_albumart = themakanalen.get(themakanaalPlaying).kanaallogo_albumart

                        //changekanaal starten, incl. player start etc.
                        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceChangeKanaal"))
                    }
                }
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServicePreviousPressed") {
                    println("stationAPP: PREVIOUS")
                    // The index moves back with wrap-around: with 3 channels, index 0 becomes 2
                    // and index 2 becomes 1. An empty list leaves everything unchanged.
                    if(themakanalen.isNotEmpty()) {
                        //afspeelpositie verlagen of resetten
                        if(themakanaalPlaying>0) {
                            themakanaalPlaying -= 1
                        } else {
                            themakanaalPlaying = themakanalen.size-1
                        }

                        //ophalen kanaalinfo
                        station_name = themakanalen.get(themakanaalPlaying).kanaal_naam
                        station_slogan = themakanalen.get(themakanaalPlaying).kanaal_slogan
                        stream_url = themakanalen.get(themakanaalPlaying).kanaal_url
                        logo_minimediaplayer = themakanalen.get(themakanaalPlaying).kanaallogo_minimediaplayer
                        logo_albumart = themakanalen.get(themakanaalPlaying).kanaallogo_albumart

                        //changekanaal starten, incl. player start etc.
                        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceChangeKanaal"))
                    }
                }
                // The new item is always set, but it is prepared, with focus and locks, only while
                // playing. Otherwise the next Play prepares it.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServiceChangeStreamurl") {
                    // stop() drops the current stream before the item from `stream_url` replaces
                    // it; without a prepare the player then stays idle.
                    exoPlayer!!.stop()

                    val exoPlayerMediaItem = MediaItem.fromUri(stream_url)
                    exoPlayer!!.setMediaItem(exoPlayerMediaItem)

                    if(isPlaying==true) {
                        if (!audioFocusGranted) {
                            startAudioFocus()
                        }

                        if (!powerlockSet) {
                            setPowerlock()
                        }

                        if (!wifilockSet) {
                            setWifilock()
                        }

                        exoPlayer!!.prepare()
                        exoPlayer!!.playWhenReady = true

                        startNotification()
                    }
                }
                // Close only asks the main side to stop; the service itself ends when a
                // StopService broadcast arrives.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServiceClosePressed") {
                    println("stationAPP: streamPlayerServiceClosePressed")
                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceStopMain"))
                }
                // stopSelf leads to onDestroy, which releases focus, locks, session, player and
                // this receiver.
                if(broadcastAction == "com.fentaza.polderradio.streamPlayerServiceStopService") {
                    println("stationAPP: streamPlayerServiceStopService")
                    stopSelf()
                }
            }
        }
        // One receiver is registered with one filter per action. RECEIVER_NOT_EXPORTED limits
        // these app-defined actions to senders in this app.
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServicePlayPressed"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServicePausePressed"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServicePauseForAudiofocus"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServiceStopPressed"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServicePlayPausePressed"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServiceChangeKanaal"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServiceChangeStreamurl"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServicePreviousPressed"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServiceNextPressed"),
            Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServiceStopService"),
            Context.RECEIVER_NOT_EXPORTED)
        // Registered as exported because the system, not this app, sends the becoming-noisy
        // broadcast.
        registerReceiver(onBroadcast, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
            Context.RECEIVER_EXPORTED)
        registerReceiver(onBroadcast, IntentFilter("com.fentaza.polderradio.streamPlayerServiceClosePressed"),
            Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Order matters: the player must exist before its listener callbacks can arrive, and the
     * session must exist before startNotification reads its sessionToken and calls
     * startForeground. START_STICKY asks the system to recreate the service after it is killed.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startExoplayer()
        startMediaSession(intent)
        startNotification()

        return START_STICKY
    }

    @SuppressLint("WakelockTimeout")
    private fun setPowerlock() {
        println("stationAPP: setPowerlock")
        println("stationAPP: powerlock = ${powerLock?.isHeld}")
        if(powerlockSet ==false) {
            powerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            powerLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.example.polderradio:wakeLock")
            powerLock?.acquire()

            powerlockSet = true
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun releasePowerlock(){
        println("stationAPP: releasePowerlock")
        println("stationAPP: powerlock = ${powerLock?.isHeld}")
        if(powerlockSet==true) {
            powerLock?.release()

            powerlockSet = false
        }
    }

    @SuppressLint("WakelockTimeout")
    private fun setWifilock() {
        println("stationAPP: setWifilock")
        println("stationAPP: wifilock = ${wifiLock?.isHeld}")
        if(wifilockSet ==false) {
            wifiManager =
                applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            wifiLock = wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                "com.example.polderradio:wifiLock"
            )
            wifiLock?.acquire()

            wifilockSet = true
        }
    }

    /**
     * Releases and clears the flag only if the lock was taken through setWifilock.
     */
    private fun releaseWifilock() {
        println("stationAPP: releaseWifilock")
        println("stationAPP: wifilock = ${wifiLock?.isHeld}")
        if(wifilockSet ==true) {
            wifiLock?.release()

            wifilockSet = false
        }
    }

    /**
     * Sets the media item but does not prepare, so nothing loads until a Play broadcast.
     * Registering this service as listener routes state, error and metadata events to the
     * overrides below.
     */
    private fun startExoplayer(){

        exoPlayer = ExoPlayer.Builder(this).build()
        val exoPlayerMediaItem = MediaItem.fromUri(stream_url)
        exoPlayer!!.setMediaItem(exoPlayerMediaItem)
        exoPlayer!!.addListener(this)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startAudioFocus(): Boolean {
        Log.i(TAG, "stationAPP: startAudioFocus()")
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        playbackAttributesCompat = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .build()

        // With delayed gain accepted, the request can return AUDIOFOCUS_REQUEST_DELAYED. The flag
        // is then set as well, so a stop abandons the pending request; until then a later
        // AUDIOFOCUS_GAIN callback starts playback through PlayPressed.
        focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(this)
            .build()

        // requesting audio focus and returning it
        val res = audioManager!!.requestAudioFocus(focusRequest!!)
        // `true` only for an immediate grant; a delayed result is accepted separately in the
        // condition below.
        val playbackNowAuthorized = res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

        return if (playbackNowAuthorized || res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
            audioFocusGranted = true
            Log.i(TAG, "stationAPP: startAudioFocus() - $audioFocusGranted")

            audioFocusGranted
        } else {
            audioFocusGranted = false
            Log.i(TAG, "stationAPP: startAudioFocus() - $audioFocusGranted")

            audioFocusGranted
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun stopAudioFocus() {
        Log.i(TAG, "stationAPP: stopAudioFocus()")
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val res = audioManager!!.abandonAudioFocusRequest(focusRequest!!)

        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusGranted = false
            Log.i(TAG, "stationAPP: stopAudioFocus() - $audioFocusGranted")
        } else {
            audioFocusGranted = true
            Log.i(TAG, "stationAPP: stopAudioFocus() - $audioFocusGranted")
        }
    }

    /**
     * Creates a new session showing the current station info and maps its transport callbacks onto
     * the same broadcasts the notification and receiver use. It registers a media-button receiver,
     * activates the session, and then feeds it any media-button event carried by the start intent.
     */
    private fun startMediaSession(intent: Intent?) {
        Log.i(TAG, "stationAPP: Service startMediaSession()")

        mediaSessionCompat = MediaSessionCompat(this, "com.example.polderradio.mediasession")

        mediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, station_name)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, station_slogan)
            .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, artwork)
            .build()

        mediaSessionCompat!!.setMetadata(mediaMetadataCompat)

        // The PendingIntent targets MediaButtonReceiver explicitly, so media-button events the
        // system routes through it reach that receiver class.
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.setClass(
            applicationContext,
            MediaButtonReceiver::class.java
        )

        val mediaButtonReceiver = PendingIntent.getBroadcast(
            applicationContext,
            0,
            mediaButtonIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        mediaSessionCompat!!.setCallback(
            object : MediaSessionCompat.Callback() {
                // Session play goes through the Play broadcast, so it gets the same focus, lock
                // and notification handling as the notification button.
                override fun onPlay() {
                    println("stationAPP: onPlay()")
                    super.onPlay()

                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPressed"))
                }

                override fun onStop() {
                    println("stationAPP: onStop()")
                    super.onStop()

                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceStopPressed"))
                }

                // A session pause is sent as Stop, not Pause, so it ends the stream and releases
                // focus, locks and the session's active state exactly like onStop.
                override fun onPause() {
                    println("stationAPP: onPause()")
                    super.onPause()

                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceStopPressed"))
                }

                // Publishes STATE_SKIPPING_TO_NEXT at position 0 and speed 1 right away; the
                // player's buffering and ready callbacks replace it once the Next broadcast has
                // changed the channel.
                override fun onSkipToNext() {
                    println("stationAPP: onSkipToNext()")
                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServiceNextPressed"))

                    playbackStateCompat = PlaybackStateCompat.Builder()
                        .setState(
                            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, 0,
                            1F
                        )
                        .setActions(
                            PlaybackStateCompat.ACTION_PLAY
                                    or PlaybackStateCompat.ACTION_PAUSE
                                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                    or PlaybackStateCompat.ACTION_STOP
                        )
                        .build()

                    mediaSessionCompat!!.setPlaybackState(playbackStateCompat)

                    super.onSkipToNext()
                }

                // Mirrors onSkipToNext with the Previous broadcast and STATE_SKIPPING_TO_PREVIOUS.
                override fun onSkipToPrevious() {
                    println("stationAPP: onSkipToPrevious()")
                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePreviousPressed"))

                    playbackStateCompat = PlaybackStateCompat.Builder()
                        .setState(
                            PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, 0,
                            1F
                        )
                        .setActions(
                            PlaybackStateCompat.ACTION_PLAY
                                    or PlaybackStateCompat.ACTION_PAUSE
                                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                    or PlaybackStateCompat.ACTION_STOP
                        )
                        .build()

                    mediaSessionCompat!!.setPlaybackState(playbackStateCompat)

                    super.onSkipToPrevious()
                }
            })
        mediaSessionCompat!!.setMediaButtonReceiver(mediaButtonReceiver)
        mediaSessionCompat!!.isActive = true
        // Passes a media-button key event in the start intent on to the callback above; an intent
        // with another action, or none, has no effect.
        MediaButtonReceiver.handleIntent(mediaSessionCompat, intent)
    }

    /**
     * Rebuilds the channel, a new builder and the foreground notification from the current station
     * fields and `isPlaying`. The channel id never changes, so calls after the first only update
     * its name and description.
     */
    private fun startNotification() {
        Log.i(TAG, "stationAPP: Service startNotification()")
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannelName: CharSequence = station_name
        val importance = NotificationManager.IMPORTANCE_LOW
        val notificationChannel = NotificationChannel(
            "com.example.polderradio.musicplayer",
            notificationChannelName,
            importance
        )
        notificationChannel.description = station_name
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(
            100, 200, 300, 400, 500, 400, 300, 200, 400
        )
        notificationManager!!.createNotificationChannel(notificationChannel)

        val mainIntent = Intent(this, MainActivity::class.java)
        val pendingMainIntent = PendingIntent.getActivity(
            this,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Each button gets its own action and request code (1 to 4), so the system keeps the
        // PendingIntents separate and a tap broadcasts the matching action to the receiver.
        val pendingPrevious = PendingIntent.getBroadcast(
            this,
            1, Intent("com.fentaza.polderradio.streamPlayerServicePreviousPressed"),
            PendingIntent.FLAG_IMMUTABLE
        )

        val pendingPlayPause = PendingIntent.getBroadcast(
            this,
            2, Intent("com.fentaza.polderradio.streamPlayerServicePlayPausePressed"),
            PendingIntent.FLAG_IMMUTABLE
        )

        val pendingNext = PendingIntent.getBroadcast(
            this,
            3, Intent("com.fentaza.polderradio.streamPlayerServiceNextPressed"),
            PendingIntent.FLAG_IMMUTABLE
        )

        val pendingClose = PendingIntent.getBroadcast(
            this,
            4, Intent("com.fentaza.polderradio.streamPlayerServiceClosePressed"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        builder = NotificationCompat.Builder(this, "com.example.polderradio.musicplayer")

        builder!!.setSmallIcon(R.drawable.exo_icon_circular_play)
        builder!!.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder!!.setContentTitle(station_name)
        builder!!.setContentText(station_slogan)
        builder!!.setLargeIcon(artwork)

        // Actions are added in order. With channels they are previous (0), play/pause (1), next
        // (2) and close (3); without channels they are play/pause (0) and close (1). The
        // compact-view index below therefore points at play/pause in both cases.
        if(themakanalen.isNotEmpty()) {
            builder!!.addAction(R.drawable.exo_icon_previous, "previous", pendingPrevious)
        }
        // The button shows pause while `isPlaying` is true, but both icons send the PlayPause
        // action, which decides in the receiver.
        if(isPlaying==true) {
            builder!!.addAction(R.drawable.exo_icon_pause, "pause", pendingPlayPause)
        } else {
            builder!!.addAction(R.drawable.exo_icon_play, "play", pendingPlayPause)
        }
        if(themakanalen.isNotEmpty()) {
            builder!!.addAction(R.drawable.exo_icon_next, "next", pendingNext)
        }
        builder!!.addAction(R.drawable.ic_dialog_close_dark, "close", pendingClose)

        // Index 1 with channels and index 0 without both select play/pause in the compact view,
        // following the order in which the actions were added.
        if(themakanalen.isNotEmpty()) {
            builder!!.setStyle(MediaStyle().setMediaSession(mediaSessionCompat!!.sessionToken)
                .setShowActionsInCompactView(1))
        } else {
            builder!!.setStyle(MediaStyle().setMediaSession(mediaSessionCompat!!.sessionToken)
                .setShowActionsInCompactView(0))
        }

        builder!!.setContentIntent(pendingMainIntent)
        builder!!.priority = Notification.PRIORITY_LOW

        val notification = builder!!.build()

        // Id 1 is reused by every later notify call, so those calls update this foreground
        // notification rather than adding new ones.
        startForeground(1, notification)
    }

    /**
     * Turns each ExoPlayer state into a session playback state with matching actions, an
     * `isPlaying` value and a broadcast to the main screen. The null checks cover callbacks that
     * arrive before startMediaSession has run.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.i(TAG, "stationAPP: Service onPlayerStateChanged()")
        println(playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> {
                Log.i(TAG, "stationAPP: Service ExoPlayer.STATE_IDLE")

                if(mediaSessionCompat != null) {
                    playbackStateCompat = PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_STOPPED, 0, 1F)
                        .setActions(
                            PlaybackStateCompat.ACTION_PLAY
                                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        )
                        .build()
                    mediaSessionCompat!!.setPlaybackState(playbackStateCompat)
                }
                isPlaying = false
                applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.mainStopPressed"))
            }
            Player.STATE_BUFFERING -> {
                Log.i(TAG, "stationAPP: ExoPlayer.STATE_BUFFERING")

                if(mediaSessionCompat != null) {
                    playbackStateCompat = PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_BUFFERING, 0, 1F)
                        .setActions(
                            PlaybackStateCompat.ACTION_PLAY
                                    or PlaybackStateCompat.ACTION_PAUSE
                                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                    or PlaybackStateCompat.ACTION_STOP
                        )
                        .build()
                    mediaSessionCompat!!.setPlaybackState(playbackStateCompat)
                }
                isPlaying = true
                applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.mainBuffering"))
            }
            // READY covers both playing and paused-while-loaded. exoPlayer.isPlaying tells them
            // apart, so a ready but paused player is reported as PAUSED with mainStopPressed.
            Player.STATE_READY -> {
                Log.i(TAG, "stationAPP: ExoPlayer.STATE_READY")
                if(exoPlayer!!.isPlaying) {
                    if(mediaSessionCompat != null) {
                        playbackStateCompat = PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1F)
                            .setActions(
                                PlaybackStateCompat.ACTION_PAUSE
                                        or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                        or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                        or PlaybackStateCompat.ACTION_STOP
                            )
                            .build()
                        mediaSessionCompat!!.setPlaybackState(playbackStateCompat)
                    }
                    isPlaying = true
                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.mainPlayPressed"))
                } else {
                    if(mediaSessionCompat != null) {
                        playbackStateCompat = PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_PAUSED, 0, 1F)
                            .setActions(
                                PlaybackStateCompat.ACTION_PLAY
                                        or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                        or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                            )
                            .build()
                        mediaSessionCompat!!.setPlaybackState(playbackStateCompat)
                    }
                    isPlaying = false
                    applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.mainStopPressed"))
                }
            }
            // A live stream ending (for example, the server closing it) is reported like idle:
            // stopped state, `isPlaying` false and mainStopPressed.
            Player.STATE_ENDED -> {
                Log.i(TAG, "stationAPP: Service ExoPlayer.STATE_ENDED")

                if(mediaSessionCompat != null) {
                    playbackStateCompat = PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_STOPPED, 0, 1F)
                        .setActions(
                            PlaybackStateCompat.ACTION_PLAY
                                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        )
                        .build()
                    mediaSessionCompat!!.setPlaybackState(playbackStateCompat)
                }
                isPlaying = false
                applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.mainStopPressed"))
            }
            else -> {
            }
        }
    }

    /**
     * Pause releases focus and locks but keeps the item loaded; the offline broadcast then lets
     * the main screen report that the station is unreachable.
     */
    override fun onPlayerError(error: PlaybackException) {
        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePausePressed"))
        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.radiostationoffline"))
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onDestroy() {
        Log.i(TAG, "stationAPP: Service onDestroy()")
        super.onDestroy()

        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePausePressed"))
        // The receiver is gone before that broadcast arrives, so focus and locks are released here.
        if (audioFocusGranted) {
            stopAudioFocus()
        }
        if (powerlockSet) {
            releasePowerlock()
        }
        if (wifilockSet) {
            releaseWifilock()
        }

        if(mediaMetadataCompat != null) {
            mediaSessionCompat?.release()
            mediaMetadataCompat = null
        }

        if(exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }

        unregisterReceiver(onBroadcast)
    }

    /**
     * Permanent loss sends Pause, which abandons focus. Transient loss and can-duck loss both send
     * PauseForAudiofocus, which keeps the request registered, so a later AUDIOFOCUS_GAIN sends
     * Play to resume. Ducking is handled as a pause, not as a volume cut.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        Log.i(TAG, "stationAPP: Service onAudioFocusChange()")
        if (focusChange == AUDIOFOCUS_LOSS) {
            println("AudioManager.AUDIOFOCUS_LOSS")
            applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePausePressed"))
        }
        if (focusChange == AUDIOFOCUS_GAIN) {
            println("AudioManager.AUDIOFOCUS_GAIN")
            applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePlayPressed"))
        }
        if (focusChange == AUDIOFOCUS_LOSS_TRANSIENT) {
            println("AudioManager.AUDIOFOCUS_LOSS_TRANSIENT")
            applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePauseForAudiofocus"))
        }
        if (focusChange == AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            println("AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.streamPlayerServicePauseForAudiofocus"))
        }
    }

    /**
     * Keeps the title of the last IcyInfo entry and splits it on " - ". Only exactly two non-empty
     * parts continue. "Artist - Song" gives ["Artist", "Song"] and is used; "A - B - C" gives 3
     * parts and is ignored. With no IcyInfo the string stays "" and splits to [""], so it is
     * ignored too.
     */
    override fun onMetadata(metadata: Metadata) {
        println("stationAPP: exoplayer metadata")
        var artiestTitel = ""
        if (metadata.length() > 0) {
            for (i in 0 until metadata.length()) {
                val entry = metadata[i]

                if (entry is IcyInfo) {
                    artiestTitel = "${entry.title}"
                }
            }
        }

        var artiestTitelList = artiestTitel.split(" - ").toMutableList()
        println("stationAPP: artiestTitel$artiestTitelList")

        if ((artiestTitelList.size == 2) && (artiestTitelList[0] != "") && (artiestTitelList[1] != "")){
            // The time is taken when the metadata arrives, before any network lookup, so the
            // history shows when the track started rather than when its art loaded.
            val tijd =
                SimpleDateFormat("HH:mm", Locale.ROOT).format(Date())
            val artiest = artiestTitelList[0]
            val titel = artiestTitelList[1]

            Log.i(TAG, "stationAPP: artiest = $artiest")
            Log.i(TAG, "stationAPP: titel = $titel")

            // The shared `albumart` setting decides between the search lookup and going straight
            // to the station's own per-track art.
            if (albumart == true) {
                println("stationAPP: albumart is ON")
                // Normalises the name into a search term. For example, "Simon & Garfunkel (Live)"
                // becomes "simon & garfunkel (live)", then "simon & garfunkel" after the bracket
                // group is removed and the string trimmed, then "simon+garfunkel" once URL-encoded
                // (so an "&", "#" or "?" left in a name stays in the term). Only bracket groups
                // holding just letters, digits and whitespace are removed.
                val versturenartiest = artiest
                    .lowercase()
                    .replace("\\([A-Za-z0-9\\s]+\\)".toRegex(), "")
                    .replace("\\[[A-Za-z0-9\\s]+\\]".toRegex(),"")
                    .trim()
                    .replace(",","")
                    .replace(".","")
                    .replace("'","")
                    .replace(" & "," ")
                    .let { URLEncoder.encode(it, "UTF-8") }
                // The same normalisation as for the artist, applied to the song title.
                val versturentitel = titel
                    .lowercase()
                    .replace("\\([A-Za-z0-9\\s]+\\)".toRegex(), "")
                    .replace("\\[[A-Za-z0-9\\s]+\\]".toRegex(),"")
                    .trim()
                    .replace(",","")
                    .replace(".","")
                    .replace("'","")
                    .replace(" & "," ")
                    .let { URLEncoder.encode(it, "UTF-8") }
                var artwork400url: String
                var trackViewUrl = ""

                // The "+" between the two encoded parts stands for a space in the query string.
                // Only results[0] of the response is read below.
                val albumartJsonURL = "$albumartSearchURL?term=$versturenartiest+$versturentitel&limit=1"

                val albumartJsonRequest: Request = Request.Builder()
                    .url(albumartJsonURL)
                    .build()
                // Runs asynchronously. A null body passes null to Gson, which returns null, so the
                // empty-results branch falls back to station art.
                client.newCall(albumartJsonRequest).enqueue(object : Callback {
                    override fun onResponse(call: Call, response: Response) {
                        Log.i(TAG, "stationAPP: AlbumArt JSON laden")
                        val albumartJsonResponse = response.body?.string()

                        println("stationAPP: $albumartJsonResponse")

                        val iTunesResultArray: ITunesResultArray?
                        val gson = GsonBuilder().create()
                        try {
                            iTunesResultArray = gson.fromJson(albumartJsonResponse, ITunesResultArray::class.java)

                            println("stationAPP: iTunesResultArray = $iTunesResultArray")

                            if (iTunesResultArray?.results?.isNotEmpty() == true) {
                                println("stationAPP: iTunesResultArray.results.isNotEmpty()")
                                // Asks for the larger image by replacing the size suffix in the
                                // returned URL: a URL ending in "100x100bb.jpg" becomes one ending
                                // in "400x400bb.jpg". A URL without that suffix is loaded
                                // unchanged.
                                artwork400url =
                                    iTunesResultArray.results[0].artworkUrl100.replace("100x100bb.jpg", "400x400bb.jpg")
                                trackViewUrl = iTunesResultArray.results[0].trackViewUrl

                                // The art is scaled to 400x400 with 20-pixel rounded corners, the
                                // same settings as every fallback below, so history entries and
                                // notifications look the same whatever the source.
                                Glide.with(applicationContext)
                                    .asBitmap()
                                    .load(artwork400url)
                                    .override(400,400)
                                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                    .into(object : CustomTarget<Bitmap>() {
                                        // A loaded image is recorded in the history first, and
                                        // then the notification and session metadata are updated.
                                        override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap>?
                                        ) {
                                            addArtiestTitelAlbumart(tijd, artiest, titel, trackViewUrl, resource)
                                            createNotification(artiest, titel, resource)
                                        }

                                        // Fires when Glide clears this target and its bitmap may
                                        // no longer be used. The station logo is loaded and
                                        // recorded for the same track; addArtiestTitelAlbumart
                                        // skips a second history entry while this track is still
                                        // at the head.
                                        override fun onLoadCleared(placeholder: Drawable?) {
                                            Glide.with(applicationContext)
                                                .asBitmap()
                                                .load(logo_albumart)
                                                .override(400,400)
                                                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                                .into(object : CustomTarget<Bitmap>() {
                                                    override fun onResourceReady(
                                                        resource: Bitmap,
                                                        transition: Transition<in Bitmap>?
                                                    ) {
                                                        addArtiestTitelAlbumart(tijd, artiest, titel, trackViewUrl, resource)
                                                        createNotification(artiest, titel, resource)
                                                    }

                                                    override fun onLoadCleared(placeholder: Drawable?) {

                                                    }
                                                })
                                        }

                                        // Failed downloads drop to the station's per-track art,
                                        // and then to the logo.
                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            toonStationArtinNowPlayingInfoCenter(titel, artiest, tijd)
                                        }
                                    })
                            } else {
                                Log.i(TAG, "stationAPP: iTunesResultArray.results = isEmpty")
                                toonStationArtinNowPlayingInfoCenter(titel, artiest, tijd)
                            }
                        } catch (e: JsonParseException) {
                            Log.i(TAG, "stationAPP: Error loading albumArt JSON")
                            toonStationArtinNowPlayingInfoCenter(titel, artiest, tijd)
                        }
                    }

                    // Network errors take the same fallback as an empty search result, so each
                    // track still gets an image where one of the fallbacks loads.
                    override fun onFailure(call: Call, e: IOException) {
                        Log.i(
                            TAG,
                            "stationAPP: error laden albumartJsonURL"
                        )
                        toonStationArtinNowPlayingInfoCenter(titel, artiest, tijd)
                    }
                })
            } else {
                Log.i(TAG, "geen albumart dus hoesje toevoegen")
                toonStationArtinNowPlayingInfoCenter(titel, artiest, tijd)
            }
        }
    }
    /**
     * Second tier: when `albumart_url` is non-empty, loads "<albumart_url><artist>-<title>.jpg"
     * with every space turned into "_". For example, "Bob Marley" and "One Love" give
     * "...Bob_Marley-One_Love.jpg", including spaces inside the base URL. An empty base or a
     * failed load falls through to the station logo.
     */
    fun toonStationArtinNowPlayingInfoCenter(titel: String, artiest: String, tijd: String) {
        if(albumart_url != "") {
            val naamartiestJPG = "$albumart_url$artiest-$titel.jpg"
                .replace(" ", "_")
            Glide.with(applicationContext)
                .asBitmap()
                .load(naamartiestJPG)
                .override(400,400)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The empty trackViewUrl marks a history entry that has no track link.
                        addArtiestTitelAlbumart(tijd, artiest, titel, "", resource)
                        createNotification(artiest, titel, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        toonStationLogoinNowPlayingInfoCenter(titel, artiest, tijd)
                    }
                })
        } else {
            toonStationLogoinNowPlayingInfoCenter(titel, artiest, tijd)
        }
    }
    /**
     * Last tier: the station logo from `logo_albumart`. There is no failure handler, so if this
     * load fails the history and notification stay as they were.
     */
    fun toonStationLogoinNowPlayingInfoCenter(titel: String, artiest: String, tijd: String) {
        //titel hoesje ontbreekt, station logo tonen
        Glide.with(applicationContext)
            .asBitmap()
            .load(logo_albumart)
            .override(400,400)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    addArtiestTitelAlbumart(tijd, artiest, titel, "", resource)
                    createNotification(artiest, titel, resource)
                }
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }
    /**
     * `lastPlayed` holds [time, artist, title, trackViewUrl] lists, newest first, and
     * `lastPlayedAlbumart` holds the matching bitmaps at the same index; this method always
     * changes both together. A track identical in artist and title to the head entry is not added
     * again. The metadataReceived broadcast is sent either way.
     */
    fun addArtiestTitelAlbumart(tijd: String, artiest: String, titel: String, trackViewUrl: String, albumart: Bitmap) {
        Log.i(TAG, "stationAPP: addArtiestTitelAlbumart")

        if(lastPlayed.isNotEmpty()) {
            if((lastPlayed[0][1] != artiest)||(lastPlayed[0][2] != titel)) {
                lastPlayed.add(0, mutableListOf(tijd, artiest, titel, trackViewUrl))
                lastPlayedAlbumart.add(0, albumart)
            }
        } else {
            lastPlayed.add(0, mutableListOf(tijd, artiest, titel, trackViewUrl))
            lastPlayedAlbumart.add(0, albumart)
        }
        // Caps the history at 20: a 21st insert drops index 20, the oldest entry, from both lists.
        // Because at most one entry is added per call, the size cannot pass 21.
        if (lastPlayed.size == 21) {
            lastPlayed.removeAt(20)
            lastPlayedAlbumart.removeAt(20)
        }

        applicationContext.sendBroadcast(Intent("com.fentaza.polderradio.metaDataReceived"))
    }
    /**
     * Callers pass the artist first, so the notification title and the session's
     * METADATA_KEY_TITLE show the artist, and the text and artist field show the song. It edits
     * the builder from the last startNotification, so the next startNotification call replaces
     * this track info with station info.
     */
    fun createNotification(titel: String, artiest: String, albumart: Bitmap) {
        builder!!.setContentTitle(titel)
        builder!!.setContentText(artiest)
        builder!!.setLargeIcon(albumart)

        // Notification id 1 matches the foreground notification, so the track info replaces its
        // contents in place.
        notificationManager!!.notify(1, builder!!.build())

        mediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, titel)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, artiest)
            .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, albumart)
            .build()

        mediaSessionCompat!!.setMetadata(mediaMetadataCompat)
    }
}
