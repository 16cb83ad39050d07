/*
 * Plays a conversation's audio messages one after another with a single reused MediaPlayer, driven
 * by intent actions handled in onStartCommand. The actions append to or delete from the queue,
 * toggle play and pause for a message row, or seek. Asking for a row that is not queued loads the
 * following messages from the repository, which replace the queue and start playing from the first
 * one. Preparation is asynchronous: onPrepared starts playback, starts a one-second progress timer
 * and publishes the play state, and completion advances to the next item or stops the service.
 * State leaves only through EventSubjects and getInstance, since binding returns null.
 */
package com.syrano.nativechat.ui.service

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.IBinder

import app.audio2.AudioMessage
import app.chat2.ChatItem2
import app.repository.Repository
import app.util2.DateTimeUtils2
import app.util2.EventSubjects
import app.util2.isAtLeastSdk

import app.scheduler.SchedulerProvider

import com.syrano.nativechat.R

import dagger.android.AndroidInjection

import javax.inject.Inject

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class AudioService : Service(), MediaPlayer.OnPreparedListener {

    /**
     * Holds the repository subscriptions; it is disposed in onDestroy so that late results do not
     * reach a destroyed service.
     */
    val compositeDisposable = CompositeDisposable()

    @Inject lateinit var dataSource: Repository

    @Inject lateinit var schedulerProvider: SchedulerProvider

    /**
     * The playback queue, indexed by playPosition.
     */
    private val audioList = ArrayList<AudioMessage>()

    private var countDownTimer: CountDownTimer? = null

    /**
     * Stays -1 until loadSubsequent succeeds; until then, append and delete requests for any other
     * conversation id are ignored.
     */
    private var currentConversationId: Long = -1

    /**
     * Row that was current before the latest playNext; it is sent with the current row in
     * call-subject triples.
     */
    private var previousMsgRowId = -1

    var currentMsgRowId = -1
        private set

    /**
     * Index in audioList of the item being played, advanced by the completion listener.
     */
    private var playPosition = 0

    private var mMediaPlayer: MediaPlayer? = null

    private var mConversationId = 0L

    private var mContactId = 0L

    private var mGroupId = 0L

    /**
     * Row id from the last toggle intent; playItem loads subsequent messages from this field
     * rather than from its own parameter.
     */
    private var msgRowId = -1

    private var audioSpeed = MIN_AUDIO_SPEED

    /**
     * CountDownTimer.cancel does not fire onFinish, so it is called by hand when the UI should
     * receive the reset progress event; pause passes false to keep the shown progress.
     */
    private fun cancelCountDownTimer(callOnFinish: Boolean) {
        countDownTimer?.apply {
            cancel()
            if (callOnFinish) {
                onFinish()
            }
            countDownTimer = null
        }
    }

    /**
     * Removing the item being played stops the player and ends the service.
     */
    private fun deleteAudio(conversationId: Long, msgId: String?) {
        if (currentConversationId != conversationId) return

        val position = getItemPosition(msgId)
        if (-1 == position) return

        audioList.removeAt(position)

        if (playPosition == position) {
            mMediaPlayer?.stop()
            stopSelf()
        }

        // Removing an item ahead of the playing one shifts the playing position down.
        if (position < playPosition) --playPosition
    }

    /**
     * Linear scan that returns the first index with a matching row id, or -1.
     */
    private fun getItemPosition(msgRowId: Int): Int {
        audioList.forEachIndexed { index, audio ->
            if (audio.msgRowId == msgRowId) {
                return index
            }
        }

        return -1
    }

    private fun getItemPosition(msgId: String?): Int {
        audioList.forEachIndexed { index, audio ->
            if (audio.msgId == msgId) {
                return index
            }
        }

        return -1
    }

    /**
     * Each emitted message is appended to the end of the queue; errors are only logged.
     */
    private fun loadAudio(conversationId: Long, msgId: String?) {
        if (currentConversationId != conversationId) return

        val disposable = dataSource
            .getAudioMessages(conversationId, msgId, "shazzleaudio", getString(R.string.youSubject))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                audioList.add(it)
            }, {
                Timber.e(it)
            })

        compositeDisposable.add(disposable)
    }

    /**
     * On success it records the conversation; a non-empty result replaces the queue and starts at
     * index 0, while an empty result leaves the queue and playback unchanged.
     */
    private fun loadSubsequent(conversationId: Long, msgRowId: Int) {
        val disposable = dataSource
            .getNextAudioMessages(conversationId, msgRowId, "shazzleaudio", getString(R.string.youSubject))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                currentConversationId = conversationId

                if (it.isNotEmpty()) {
                    updateAudioList(it)
                }
            }, {
                Timber.e(it)
            })

        compositeDisposable.add(disposable)
    }

    /**
     * reset returns the reused player to the idle state, which setDataSource requires; playback
     * begins later in onPrepared.
     */
    private fun play(msgPath: String?) {
        mMediaPlayer?.run {
            reset()
            setDataSource(msgPath)
            prepareAsync()
        }
    }

    /**
     * A queued row is played directly; otherwise the following messages are fetched, and the
     * requested row is not looked up again after they load.
     */
    private fun playItem(msgRowId: Int, conversationId: Long = currentConversationId) {
        val position = getItemPosition(msgRowId)

        when (-1 == position) {
            true -> loadSubsequent(conversationId, this@AudioService.msgRowId)
            else -> playNext(position)
        }
    }

    /**
     * Files missing on disk are skipped by recursing forward. For example, with three items where
     * item 0 is missing, item 1 plays. If no later file exists, only the state triple is published
     * and nothing starts.
     */
    private fun playNext(playPosition: Int) {
        this@AudioService.playPosition = playPosition
        val audio = audioList[playPosition]

        when (audio.fileExists()) {
            true -> {
                // Saved before it is overwritten so that listeners can reset the old row's UI.
                previousMsgRowId = currentMsgRowId
                currentMsgRowId = audio.msgRowId

                play(audio.filePath)

                val chatItem = ChatItem2(
                    chatId = mConversationId,
                    msgId = audio.msgId,
                    chatName = audio.authorName,
                    lastMsgTime = audio.lastMsgTime,
                    jid = mContactId,
                    groupJid = mGroupId,
                    foundOffset = audio.foundOffset
                )

                EventSubjects.getSyncSubject().onNext(chatItem)
            }
            else -> when {
                audioList.size > (playPosition + 1) -> playNext(playPosition + 1)
                else -> {
                    EventSubjects.getCallSubject().onNext(
                        Triple(
                            previousMsgRowId,
                            currentMsgRowId,
                            mMediaPlayer?.isPlaying
                        )
                    )
                }
            }
        }
    }

    private fun resetAudioSpeed() {
        audioSpeed = MIN_AUDIO_SPEED
        setAudioSpeedInternal()
    }

    /**
     * The speed is always published, but it is only applied while the player is playing, and only
     * from API 23, where playbackParams exists.
     */
    private fun setAudioSpeedInternal() {
        EventSubjects.getTextSubject().onNext(audioSpeed)

        if (mMediaPlayer?.isPlaying == false) return

        when (isAtLeastSdk(23)) {
            true -> {
                mMediaPlayer?.playbackParams?.apply {
                    speed = audioSpeed
                    mMediaPlayer?.playbackParams = this
                }
            }
            else -> {}
        }
    }

    /**
     * position is a percentage. For example, with a 60000 ms duration and position 25, the seek
     * goes to 15000 ms and the timer runs for 45000 ms. A different row switches playback instead.
     */
    private fun setPosition(msgRowId: Int, position: Int) {
        if (currentMsgRowId == msgRowId) {
            val player = mMediaPlayer ?: return

            val seekPosition = (player.duration * position) / 100

            player.seekTo(seekPosition)

            startCountDowner(player.duration - seekPosition)
        } else {
            playItem(msgRowId)
        }
    }

    /**
     * Any running timer first emits its finish event. A non-positive duration leaves no timer, so
     * no progress is published.
     */
    private fun startCountDowner(duration: Int) {
        cancelCountDownTimer(true)

        if (duration <= 0) return

        countDownTimer = object : CountDownTimer(duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val player = mMediaPlayer ?: return

                // Each tick publishes the row, the formatted elapsed time and the percentage from
                // getCurrentPosition.
                val playProgress = getCurrentPosition()

                EventSubjects.getProgressSubject().onNext(
                    Triple(
                        currentMsgRowId,
                        DateTimeUtils2.formatDurationString(player.currentPosition.toLong()),
                        playProgress
                    )
                )
            }

            // A null time and 0 progress tell listeners to reset the row.
            override fun onFinish() {
                EventSubjects.getProgressSubject().onNext(
                    Triple(currentMsgRowId, null, 0)
                )
            }
        }

        countDownTimer?.start()
    }

    /**
     * An empty queue loads messages starting after msgRowId. A playing player is paused and the
     * timer is cancelled without a reset event; the same row then only publishes the paused state,
     * while another row switches to it. A paused player resumes the same row and restarts the
     * timer with the full track duration.
     */
    private fun toggleStartStop(msgRowId: Int, conversationId: Long) {
        val player = mMediaPlayer ?: return

        when (audioList.isEmpty()) {
            true -> loadSubsequent(conversationId, msgRowId)
            else -> when (player.isPlaying) {
                true -> {
                    player.pause()

                    cancelCountDownTimer(false)

                    when (currentMsgRowId == msgRowId) {
                        true -> EventSubjects.getCallSubject().onNext(
                            Triple(
                                previousMsgRowId,
                                currentMsgRowId,
                                mMediaPlayer?.isPlaying
                            )
                        )
                        else -> playItem(msgRowId, conversationId)
                    }
                }
                else -> when (currentMsgRowId == msgRowId) {
                    true -> {
                        player.start()

                        startCountDowner(player.duration)

                        EventSubjects.getCallSubject().onNext(
                            Triple(
                                previousMsgRowId,
                                currentMsgRowId,
                                mMediaPlayer?.isPlaying
                            )
                        )
                    }
                    else -> playItem(msgRowId, conversationId)
                }
            }
        }
    }

    /**
     * Replaces the whole queue and starts from its first playable item.
     */
    private fun updateAudioList(list: List<AudioMessage>) {
        audioList.clear()
        audioList.addAll(list)
        playNext(0)
    }

    override fun bindService(service: Intent?, conn: ServiceConnection, flags: Int): Boolean {
        return super.bindService(service, conn, flags)
    }

    fun getChatContactId(): Long {
        return mContactId
    }

    fun getChatGroupId(): Long {
        return mGroupId
    }

    fun getConversationId(): Long {
        return mConversationId
    }

    /**
     * Integer percentage of the current track; 15000 of 60000 ms gives 25. The zero-duration check
     * avoids dividing by zero.
     */
    fun getCurrentPosition(): Int {
        return when {
            mMediaPlayer != null && 0 != mMediaPlayer!!.duration -> {
                ((100 * mMediaPlayer!!.currentPosition) / mMediaPlayer!!.duration)
            }
            else -> 0
        }
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying ?: false
    }

    /**
     * No binding is offered; clients use start intents and getInstance.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // Injection must run before dataSource or schedulerProvider is used.
        AndroidInjection.inject(this)

        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build())

            setOnPreparedListener(this@AudioService)

            // Past the last queued item the service stops itself, which ends playback through
            // onDestroy.
            setOnCompletionListener {
                ++playPosition

                when (audioList.size > playPosition) {
                    true -> playNext(playPosition)
                    else -> stopSelf()
                }
            }

            mMediaPlayer = this
        }

        // Tells listeners the service is running.
        EventSubjects.getStatusSubject().onNext(true)
    }

    /**
     * Publishes a stopped state, a 1.0 speed and a false status, then releases the player and
     * disposes the subscriptions. The timer is cancelled with its finish event so that the row's
     * progress resets.
     */
    override fun onDestroy() {
        super.onDestroy()

        sharedInstance = null

        EventSubjects.getCallSubject().onNext(Triple(-1, currentMsgRowId, false))
        EventSubjects.getTextSubject().onNext(1.0F)
        EventSubjects.getStatusSubject().onNext(false)

        mMediaPlayer?.release()
        compositeDisposable.dispose()

        cancelCountDownTimer(true)
    }

    /**
     * Runs after prepareAsync in play; the timer covers the whole duration because playback starts
     * from the beginning.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()

        startCountDowner(mediaPlayer.duration)

        EventSubjects.getCallSubject().onNext(
            Triple(
                previousMsgRowId,
                currentMsgRowId,
                mediaPlayer.isPlaying
            )
        )
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Set on every start command, so getInstance returns null until the first command arrives.
        sharedInstance = this

        when (intent.action) {
            "on_audio_append" -> loadAudio(
                intent.getLongExtra("extra_chat_id", 0),
                intent.getStringExtra("extra_msg_id")
            )
            "on_audio_delete" -> deleteAudio(
                intent.getLongExtra("extra_chat_id", 0),
                intent.getStringExtra("extra_msg_id")
            )
            "on_audio_toggle" -> {
                // These ids are stored for the ChatItem2 that playNext publishes.
                mConversationId = intent.getLongExtra("extra_chat_id", 0)
                msgRowId = intent.getIntExtra("extra_msg_row_id", -1)
                mContactId = intent.getLongExtra("extra_contact_id", 0)
                mGroupId = intent.getLongExtra("extra_group_id", 0)

                toggleStartStop(msgRowId, mConversationId)
            }
            "on_seekbar_change" -> setPosition(
                intent.getIntExtra("extra_msg_row_id", -1),
                intent.getIntExtra("seekbar_position", 0)
            )
        }

        // The service is not recreated automatically after being killed.
        return START_NOT_STICKY
    }

    // Steps the playback speed up to the maximum, then wraps back to normal speed
    fun setAudioSpeed() {
        // The speed cycles from 1.0 to 1.5 to 2.0 and back to 1.0; the equality test is exact
        // because 0.5 steps are exact in floating point.
        when (audioSpeed) {
            MAX_AUDIO_SPEED -> resetAudioSpeed()
            else -> {
                audioSpeed = audioSpeed.plus(AUDIO_INCREASE_SPEED)
                setAudioSpeedInternal()
            }
        }
    }

    companion object {

        /**
         * Cleared in onDestroy.
         */
        private var sharedInstance: AudioService? = null

        @JvmStatic
        fun getInstance(): AudioService? {
            return sharedInstance
        }
    }
}
