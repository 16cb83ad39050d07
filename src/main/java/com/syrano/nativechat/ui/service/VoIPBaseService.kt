/*
 * Holds the device side of a call for the service built on it. onCreate prepares a one-stream
 * sound pool with the busy and end sounds. configureDeviceForCall puts the audio into
 * communication mode, takes focus, routes the output and, for voice calls, takes a proximity wake
 * lock. setAudioOutput only records the speaker wish until that has run, and routes at once
 * afterwards, posting audioEvent. Both notifications start the foreground with one id, so the
 * ongoing one replaces the ringing one. onDestroy undoes the audio setup and shares the release of
 * the sound pool with afterSoundRunnable through isPlayingSound and destroyed.
 */
package com.syrano.nativechat.ui.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.media.SoundPool
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.AudioServiceController
import app.util2.EventSubjects
import app.webrtc.ContactChatView
import com.google.gson.Gson
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.receiver.VoIPActionsReceiver
import com.syrano.nativechat.ui.voip.VoIPActivity
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Call state, sounds, audio routing and notifications of the call service; the signalling and
 * the peer connection live in [VoIPService]. The injected fields are set by
 * [VoIPBaseService_MembersInjector].
 */
abstract class VoIPBaseService : Service() {
    /**
     * Set by injection before use; configureDeviceForCall already needs audioHelper, and reading
     * any of these while unset throws UninitializedPropertyAccessException.
     */
    lateinit var dataSource: Repository
    lateinit var messageController: ChatCommandSender
    lateinit var schedulerProvider: SchedulerProvider
    lateinit var rtcClient: ContactChatView
    lateinit var gson: Gson
    lateinit var audioHelper: AudioServiceController

    protected val composeDisposable = CompositeDisposable()
    protected var isVideo = false
    protected var conversationId = 0L
    protected var callId: String? = null
    protected var name: String? = null
    protected var currentState = 0
    protected var timeoutRunnable: Runnable? = null
    protected var isHeadsetPlugged = false

    protected var soundPool: SoundPool? = null
    protected var spConnectId = 0
    protected var spPlayId = 0
    protected var spRingBackId = 0
    protected var spBusyId = 0
    protected var spEndId = 0
    protected var ringtonePlayer: MediaPlayer? = null
    /**
     * Set only by configureDeviceForCall, so it stays false for a call whose audio was never set
     * up.
     */
    protected var needPlayEndSound = false
    /**
     * Together with destroyed this decides who frees soundPool: onDestroy when no sound plays,
     * otherwise afterSoundRunnable once the sound has ended.
     */
    private var isPlayingSound = false
    private var destroyed = false

    /**
     * True from configureDeviceForCall until onDestroy; it makes setAudioOutput route at once and
     * onDestroy restore the normal mode.
     */
    protected var audioConfigured = false
    /** The speaker state asked for before the audio is configured; applied by configureDeviceForCall. */
    protected var speakerphoneStateToSet = false
    private var proximityWakeLock: PowerManager.WakeLock? = null
    /**
     * Ignores focus changes; kept as one instance because abandonAudioFocus must get the same
     * listener the focus was requested with.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    protected val _audioEvent = SingleLiveEvent2<Unit>()
    /** Fires when the microphone or the audio output changes. */
    val audioEvent: LiveData<Unit>
        get() = _audioEvent

    val activeCallId: String?
        get() = callId
    val activeConversationId: Long
        get() = conversationId

    /** Ends the busy tone; once the service is gone it also frees the sound pool kept for the last sound. */
    protected val afterSoundRunnable = Runnable {
        isPlayingSound = false
        // autoPause pauses every stream of the pool, which with one stream is the sound just
        // played.
        soundPool?.autoPause()
        // onDestroy left the pool alive because this sound was playing, so it is freed here
        // instead.
        if (destroyed) {
            soundPool?.release()
            soundPool = null
        }
    }

    /**
     * Looked up on every access rather than stored.
     */
    private val audioManager: AudioManager
        get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onCreate() {
        super.onCreate()
        // One stream at a time, so starting a sound stops the one before it.
        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
        // load works in the background and returns the id play needs; a sample may not be ready
        // right after onCreate.
        spBusyId = soundPool!!.load(this, R.raw.voip_busy, 1)
        spEndId = soundPool!!.load(this, R.raw.voip_end, 1)
    }

    override fun onDestroy() {
        // Set first, so a sound still playing lets afterSoundRunnable free the pool later.
        destroyed = true
        if (!isPlayingSound) {
            soundPool?.release()
            soundPool = null
        }
        // Released only if held, since releasing a lock that isn't held throws.
        proximityWakeLock?.let { if (it.isHeld) it.release() }
        proximityWakeLock = null
        // Only what configureDeviceForCall changed is put back, and only if it ran.
        if (audioConfigured) {
            val am = audioManager
            if (am.isBluetoothScoOn) {
                am.stopBluetoothSco()
                am.isBluetoothScoOn = false
            }
            am.isSpeakerphoneOn = false
            am.mode = AudioManager.MODE_NORMAL
            @Suppress("DEPRECATION")
            am.abandonAudioFocus(focusListener)
            audioConfigured = false
        }
        super.onDestroy()
    }

    protected fun setPlayingSound(playing: Boolean) {
        isPlayingSound = playing
    }

    /** Switches the phone to a call: voice mode, audio focus, the asked-for output, proximity sensor. */
    protected fun configureDeviceForCall() {
        needPlayEndSound = true
        // Shows the ongoing-call bar of the conversation list until the service ends.
        EventSubjects.getConnectedSubject().onNext(true)
        // A playing voice message would talk over the call.
        audioHelper.stopAudioService()
        val am = audioManager
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        @Suppress("DEPRECATION")
        am.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        // Set before setAudioOutput, which would otherwise only record the choice instead of
        // routing the audio.
        audioConfigured = true
        // Bluetooth wins over the recorded speaker wish, which wins over the earpiece: with no
        // Bluetooth headset and speakerphoneStateToSet true, the call starts on the speaker.
        setAudioOutput(
            when {
                isBtHeadsetConnected() -> BLUETOOTH
                speakerphoneStateToSet -> SPEAKER
                else -> HEADSET
            }
        )
        // The proximity lock is taken only for a voice call on a phone with an earpiece; a video
        // call takes none.
        if (!isVideo && hasEarpiece()) {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            // Acquired without a timeout, so it stays held until onDestroy releases it.
            proximityWakeLock = pm.newWakeLock(VoIPService.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "syrano:voip-proximity")
                .also { it.acquire() }
        }
    }

    /** Routes the call audio to [SPEAKER], [HEADSET] (earpiece or wired headset) or [BLUETOOTH]. */
    fun setAudioOutput(@RouteAudioType which: Int) {
        if (!audioConfigured) {
            // Before configuration only the speaker wish survives: BLUETOOTH and HEADSET both
            // record false, and configureDeviceForCall picks Bluetooth again if a headset is
            // connected.
            speakerphoneStateToSet = which == SPEAKER
            return
        }
        val am = audioManager
        when (which) {
            BLUETOOTH -> {
                am.isSpeakerphoneOn = false
                am.startBluetoothSco()
                am.isBluetoothScoOn = true
            }
            SPEAKER, HEADSET -> {
                // An open SCO link is closed first; otherwise the audio would stay on the
                // Bluetooth headset.
                if (am.isBluetoothScoOn) {
                    am.stopBluetoothSco()
                    am.isBluetoothScoOn = false
                }
                // HEADSET only turns the speaker off, leaving the system to use the earpiece or a
                // wired headset.
                am.isSpeakerphoneOn = which == SPEAKER
            }
        }
        // Kept equal to the live speaker state, so it also records the current choice.
        speakerphoneStateToSet = which == SPEAKER
        // postValue lets this run off the main thread; observers receive it on the main thread.
        _audioEvent.postValue(Unit)
    }

    protected fun isBtHeadsetConnected(): Boolean = hasOutput(
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO
    )

    protected fun hasEarpiece(): Boolean = hasOutput(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)

    /**
     * True when any output device listed now has that type.
     */
    private fun hasOutput(type: Int): Boolean =
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type == type }

    /** Plays the phone's ringtone in a loop for an incoming call, until stopRinging. */
    protected fun startRingtone() {
        // Falls back to the system default when no ringtone uri can be resolved.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)
            ?: Settings.System.DEFAULT_RINGTONE_URI
        val player = MediaPlayer()
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            )
            player.setDataSource(this, uri)
            player.isLooping = true
            // prepare is synchronous, so a bad or unreachable uri fails here and lands in the
            // catch.
            player.prepare()
            player.start()
            ringtonePlayer = player
        } catch (e: Exception) {
            Timber.e(e)
            // On failure the player is freed and ringtonePlayer keeps its previous value, so no
            // ringtone plays.
            player.release()
        }
    }

    /** The ongoing-call notification (hang-up action); makes the service a foreground one. */
    protected fun showNotification() {
        // The low-importance channel keeps the ongoing-call notification quiet.
        val builder = NotificationCompat.Builder(this, callChannel(ONGOING_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
            .setSmallIcon(R.drawable.ic_call)
            .setContentTitle(name ?: getString(R.string.unknown_contact))
            .setContentText(getString(R.string.voip_ongoing_call))
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(activityIntent())
            .addAction(0, getString(R.string.voip_end_call), actionIntent(".END_CALL"))
        // Same id as the ringing notification, so this one replaces it.
        startForeground(NOTIFICATION_ID, builder.build())
    }

    /** The ringing notification: full-screen call screen, decline and answer actions. */
    protected fun showIncomingNotification(name: String?, subText: CharSequence?, isVideo: Boolean) {
        val callType = getString(if (isVideo) R.string.video_call else R.string.audio_call)
        // The high-importance channel is what lets the full-screen intent and heads-up display
        // work.
        val builder = NotificationCompat.Builder(this, callChannel(INCOMING_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH))
            .setSmallIcon(R.drawable.ic_call)
            .setContentTitle(name ?: getString(R.string.unknown_contact))
            .setContentText(getString(R.string.incoming_call, callType))
            .setSubText(subText)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(activityIntent())
            .setFullScreenIntent(activityIntent(), true)
            .addAction(0, getString(R.string.voip_decline), actionIntent(".DECLINE_CALL"))
            .addAction(0, getString(R.string.voip_answer), actionIntent(".ANSWER_CALL"))
        startForeground(NOTIFICATION_ID, builder.build())
    }

    /**
     * Creates each channel once; a later call can't change its importance. Below Android O the id
     * is returned unused.
     */
    private fun callChannel(id: String, importance: Int): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (nm.getNotificationChannel(id) == null) {
                val channel = NotificationChannel(id, getString(R.string.voip_channel_calls), importance)
                // The channel plays no sound, since the ring comes from startRingtone.
                channel.setSound(null, null)
                nm.createNotificationChannel(channel)
            }
        }
        return id
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call-screen intent of the service one
     * PendingIntent, updated to the latest conversationId.
     */
    private fun activityIntent(): PendingIntent = PendingIntent.getActivity(
        this, 0, VoIPActivity.createIntent(this, conversationId),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * The action is the package name plus a suffix such as ".END_CALL", and its hash gives each
     * action its own request code, so decline, answer and end never share a PendingIntent.
     */
    private fun actionIntent(action: String): PendingIntent = PendingIntent.getBroadcast(
        this, action.hashCode(),
        Intent(this, VoIPActionsReceiver::class.java).setAction(packageName + action),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        /** The running call service, if any; set and cleared by VoIPService. */
        var sharedInstance: VoIPService? = null

        private const val NOTIFICATION_ID = 201
        private const val ONGOING_CHANNEL_ID = "VOIP_ONGOING_CHANNEL_ID"
        private const val INCOMING_CHANNEL_ID = "VOIP_INCOMING_CHANNEL_ID"
    }
}
