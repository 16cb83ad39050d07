/*
 * Runs one voice or video call as an Android service, from first ring to hang-up. onStartCommand
 * reads the call details from the intent, then either places an outgoing call or rings for an
 * incoming one. Signalling goes through messageController on the io scheduler. After a successful
 * answer, a PeerConnectionClient is built whose callbacks send the offer, the answer and ICE
 * candidates through rtcClient, while remote SDP and candidates come in through the public on*
 * methods. Every state change passes through dispatchStateChanged into currentState and
 * stateEvent. Ending runs declineIncomingCall, then callEnded, then callEndedInternal, then
 * stopSelf, and onDestroy releases the remaining resources.
 */
package com.syrano.nativechat.ui.service

import android.Manifest
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.SoundPool
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LiveData
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.voip.VoIPActivity
import com.syrano.nativechat.ui.voip.VoIPPermissionActivity
import dagger.android.AndroidInjection
import io.reactivex.Single
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.StatsReport
import org.webrtc.VideoSink
import timber.log.Timber
import app.util2.AppUtils
import app.util2.EventSubjects
import app.util2.isAtLeastSdk
import app.webrtc.PeerConnectionClient
import app.webrtc.PeerConnectionEvents
import app.webrtc.VideoSinkProxy
import java.util.UUID

class VoIPService : VoIPBaseService(), PeerConnectionEvents {

    /**
     * Flipped each time onCameraSwitchDone sees the facing actually change, and exposed through
     * isSwitchedCamera.
     */
    private var enableCamera: Boolean = false
    private var enableMic: Boolean = true
    /**
     * elapsedRealtime of the first connect; 0 means the call never connected, which
     * getCallDuration and callEndedInternal use to choose between decline and end.
     */
    private var callStartTime: Long = 0L
    /**
     * The last swap flag given to setSinks; onDestroy passes it back when it detaches the views.
     */
    private var isSwappedFeeds: Boolean = false
    /**
     * Created lazily by rootEglBase() so the client and the views share one EGL context; released
     * in onDestroy.
     */
    private var rootEglBase: EglBase? = null
    /**
     * When true, startRinging opens VoIPActivity directly instead of posting an incoming-call
     * notification.
     */
    private var notificationsDisabled: Boolean = false

    /**
     * Proxies that the PeerConnectionClient draws into; setSinks retargets them at UI sinks, so
     * views can come and go without touching the client. disConnect clears their targets and drops
     * them.
     */
    private var localVideoSink: VideoSinkProxy? = null
    private var remoteVideoSink: VideoSinkProxy? = null
    /**
     * Non-null only between onConnectedToRoomInternal and disConnect; the null check there makes
     * connection setup run once per call.
     */
    private var peerConnectionClient: PeerConnectionClient? = null
    private val _stateEvent = SingleLiveEvent()
    val stateEvent: LiveData<Int>
        get() = _stateEvent

    private val _cameraEvent = SingleLiveEvent2<Boolean>()
    val cameraEvent: LiveData<Boolean>
        get() = _cameraEvent

    /**
     * Starts true and changes only in onCameraSwitchDone.
     */
    var isFrontFaceCamera = true
        private set

    var isOutgoing = false
        private set

    /** The contact of the call's conversation (0 until loaded). */
    var contactId = 0L
        private set
    val currentCallState: Int
        get() = currentState

    /**
     * Injection has to happen before anything reads the injected fields; the sink proxies are
     * created here so they exist before any peer connection is set up.
     */
    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
        AndroidInjection.inject(this)
        localVideoSink = VideoSinkProxy()
        remoteVideoSink = VideoSinkProxy()
        try {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).let {
                isHeadsetPlugged = it.isWiredHeadsetOn
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")

        // Only one call at a time: a second start while an instance is registered is ignored, and
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        if(VoIPBaseService.sharedInstance != null) {
            Timber.w("Tried to start the VoIP service when it's already started")
            return Service.START_NOT_STICKY
        }
        VoIPBaseService.sharedInstance = this
        isVoipActive = true

        // With a null intent, every flag reads false, conversationId 0 and callId null.
        isVideo = intent?.getBooleanExtra("extra_is_video_call", false) ?: false
        isOutgoing = intent?.getBooleanExtra("extra_is_incoming_call", false) ?: false
        conversationId = intent?.getLongExtra("extra_chat_id", 0) ?: 0
        notificationsDisabled = intent?.getBooleanExtra("extra_notifications_disabled", false)?:false
        callId = intent?.getStringExtra("extra_call_id")
        // blockingGet holds the calling thread until the contact is loaded, because startRinging
        // needs name for the incoming notification.
        loadContact(conversationId)

        if(isOutgoing) {
            // The state has to be REQUESTING before startOutgoingCall runs, because onCallUpdated
            // inside it arms the timeout only in that state.
            dispatchStateChanged(STATE_REQUESTING)
            startOutgoingCall()
            // isOutgoing can only be true when the intent was non-null, so the !! here holds.
            if (intent!!.getBooleanExtra("extra_start_incall_activity", false)) {
                startActivity(
                    VoIPActivity.createIntent(this, conversationId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        } else {
            startRinging()
        }

        if (isVideo) {
            // For video calls with no Bluetooth or wired headset, audio output is switched with
            // setAudioOutput(0).
            if (!isBtHeadsetConnected() && !isHeadsetPlugged) {
                setAudioOutput(0)
            }
        }
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        stopForeground(true)
        stopRinging()
        // The pending timeout is cancelled so it cannot call declineIncomingCall on a destroyed
        // service.
        if (timeoutRunnable != null) {
            AppUtils.cancelPost(timeoutRunnable!!)
            timeoutRunnable = null
        }
        super.onDestroy()
        // Cleared after super.onDestroy, so a new onStartCommand is accepted again only once
        // teardown has begun.
        VoIPBaseService.sharedInstance = null
        isVoipActive = false
        rtcClient.release()
        composeDisposable.dispose()
        // Detaches the UI sinks; the ?. calls in setSinks skip proxies that disConnect has already
        // dropped.
        setSinks(null, null, isSwappedFeeds)
        rootEglBase?.release()
        rootEglBase = null
        EventSubjects.getConnectedSubject().onNext(false)
        callStartTime = 0L
    }

    /**
     * Called with conversationId. On any error name falls back to R.string.unknown_contact and
     * contactId stays 0; a null contactId also gives 0.
     */
    private fun loadContact(userId: Long) {

        name = try {
            dataSource.getContactAsync(userId).blockingGet().also { contactId = it.contactId ?: 0L }.name
        } catch (e: java.lang.Exception) {
            Timber.e(e)
            getString(R.string.unknown_contact)
        }
    }

    /**
     * Restarts the timeout only while REQUESTING; the old runnable is cancelled first so only one
     * is ever pending.
     */
    private fun onCallUpdated() {
        if (currentState == STATE_REQUESTING) {
            if (timeoutRunnable != null) {
                AppUtils.cancelPost(timeoutRunnable!!)
                timeoutRunnable = null
            }
            runTimeoutRunnable()
        }
    }

    /**
     * Binding is refused; callers reach the running call through sharedInstance instead.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The caller's client produces an offer and the callee's an answer, so isOutgoing decides
     * which signalling message carries the local SDP.
     */
    override fun onLocalDescription(description: SessionDescription?) {
        if (isOutgoing) {
            rtcClient.sendOffer(conversationId, callId, description)
        } else {
            rtcClient.sendAnswer(conversationId, callId, description)
        }
    }

    /**
     * Null candidates are dropped instead of being sent.
     */
    override fun onIceCandidate(candidate: IceCandidate?) {
        candidate?.let { rtcClient.sendIceCandidate(conversationId, callId, candidate) }
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) {

    }

    /**
     * A connected ICE transport is what marks the call as established.
     */
    override fun onIceConnected() {
        Timber.i("onIceConnected")
        callConnected()
    }

    override fun onIceDisconnected() {
        Timber.i("onIceDisconnected")
    }

    override fun onPeerConnectionError(description: String?) {
        Timber.i("onPeerConnectionError")
    }

    /**
     * Sound, audio routing and notification come first, then a fresh random callId replaces any
     * value taken from the intent. startCall gets 1 for video and 0 for audio, its result is
     * ignored and only errors are logged.
     */
    private fun startOutgoingCall() {
        startRequestAndConnectingSound()
        configureDeviceForCall()
        showNotification()
        callId = UUID.randomUUID().toString()
        composeDisposable.add(
            Single.fromCallable {
                messageController.startCall(conversationId, if (isVideo) 1 else 0, callId)
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                }, {
                    Timber.e(it)
                })
        )
        onCallUpdated()
    }

    private fun startRequestAndConnectingSound() {
        // The listener is set before load because loading is asynchronous; it plays only when the
        // finished sample is the connect tone, since the pool may load other samples too.
        soundPool!!.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { _, i, _ ->
            if (spConnectId == i) {
                playSound(i)
            }
        })
        spConnectId = soundPool!!.load(this, R.raw.voip_connect, 1)
    }

    /**
     * Plays on a loop (-1). SoundPool.play returns 0 when no stream could start, so a runnable
     * retries every 100 until it gets a stream id or the service is gone.
     */
    private fun playSound(i: Int) {
        spPlayId = soundPool!!.play(i, 1f, 1f, 0, -1, 1f)
        if (spPlayId == 0) {
            // Retry until the sound pool is able to start the stream
            AppUtils.postDelayed(object : Runnable {
                override fun run() {
                    // Stops retrying once the service has been destroyed.
                    if (VoIPBaseService.sharedInstance == null) {
                        return
                    }
                    if (spPlayId == 0) {
                        spPlayId = soundPool!!.play(i, 1f, 1f, 0, -1, 1f)
                    }
                    if (spPlayId == 0) {
                        AppUtils.postDelayed(this, 100)
                    } else {
                        AppUtils.cancelPost(this)
                    }
                }
            }, 100)
        }
    }

    /**
     * Runs on the io thread via onConnectedToRoom. The sinks are attached before createOffer so
     * the first frames have somewhere to go. Only the caller creates an offer; the callee waits
     * for onRemoteDescription to create its answer. Options is passed with default values.
     */
    private fun onConnectedToRoomInternal() {
        if (peerConnectionClient != null) {
            return
        }
        Timber.i("onConnectedToRoom: start")
        val peerConnectionParameters = PeerConnectionFactory.Options()

        val client = PeerConnectionClient(
            applicationContext,
            rootEglBase(),
            isVideo,
            this
        )
        peerConnectionClient = client
        startConnectingSound()
        client.createFactory(peerConnectionParameters)

        client.setVideoSinks(localVideoSink, remoteVideoSink)
        // Called off the main thread, so dispatchStateChanged takes the postValue path here.
        dispatchStateChanged(STATE_VIDEO_ACTIVE)
        if (isOutgoing) {
            client.createOffer()
        }
        Timber.i("onConnectedToRoom: end")
    }

    /**
     * Stops whatever stream is playing. The caller already loaded the connect tone and replays it;
     * the callee never loaded it, so it loads it now and plays it when loading completes.
     */
    private fun startConnectingSound() {
        if (spPlayId != 0) {
            soundPool!!.stop(spPlayId)
        }
        if (isOutgoing) {
            playSound(spConnectId)
        } else {
            startRequestAndConnectingSound()
        }
    }

    /**
     * Keeps the peer-connection setup off the calling thread.
     */
    fun onConnectedToRoom() {
        composeDisposable.add(
            Single.fromCallable {
                onConnectedToRoomInternal()
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe()
        )
    }

    fun rootEglBase(): EglBase? {
        if (rootEglBase == null) {
            rootEglBase = EglBase.create()
        }
        return rootEglBase
    }

    /**
     * Example: with isSwappedFeeds true, local camera frames go to the remote view's sink and
     * remote frames to the local view's sink.
     */
    fun setSinks(
        localVideoSink: VideoSink?,
        remoteVideoSink: VideoSink?,
        isSwappedFeeds: Boolean
    ) {
        this.isSwappedFeeds = isSwappedFeeds
        this.localVideoSink?.setTarget(if (isSwappedFeeds) remoteVideoSink else localVideoSink)
        this.remoteVideoSink?.setTarget(if (isSwappedFeeds) localVideoSink else remoteVideoSink)
    }

    /**
     * Does nothing until the peer connection exists, as does stopVideoSource.
     */
    fun startVideoSource() {
        peerConnectionClient?.startVideoCapture()
    }

    fun stopVideoSource() {
        peerConnectionClient?.stopVideoCapture()
    }

    /**
     * Ignored before the peer connection exists. The flag is stored and applied as the
     * audio-enabled state, and _audioEvent signals observers to read it back through isMicMute.
     */
    fun setMicMute(enableMic: Boolean) {
        if (peerConnectionClient != null) {
            this.enableMic = enableMic
            peerConnectionClient?.setAudioEnabled(enableMic)
            _audioEvent.call()
        }
    }

    fun isMicMute() = enableMic

    fun isSwitchedCamera() = enableCamera

    fun isVideoCall() = isVideo

    fun setSwitchingCamera() {
        peerConnectionClient?.let {
            it.switchCamera()
        }
    }

    /**
     * If the reported facing is the same as before, another switch is requested, so switching
     * repeats until the facing differs; only then is the new facing posted and enableCamera
     * flipped.
     */
    override fun onCameraSwitchDone(isFrontFaceCamera: Boolean) {
        if (isFrontFaceCamera != this.isFrontFaceCamera) {
            this.isFrontFaceCamera = isFrontFaceCamera
            _cameraEvent.postValue(isFrontFaceCamera)
            enableCamera = !enableCamera
        } else {
            setSwitchingCamera()
        }
    }

    fun onChannelClose() {
        Timber.i("onChannelClose")
    }

    fun onChannelError(description: String?) {
        Timber.i("onChannelError")
    }

    /**
     * Dropped if no peer connection exists yet. Both sides apply the remote SDP, and only the
     * callee answers it, which leads to onLocalDescription sending the answer.
     */
    fun onRemoteDescription(sdp: SessionDescription?) {
        Timber.i("onRemoteDescription")
        peerConnectionClient?.let {
            it.setRemoteDescription(sdp)
            if (!isOutgoing) {
                it.createAnswer()
            }
        }
    }

    /**
     * Remote candidates that arrive before the peer connection exists are dropped.
     */
    fun onRemoteIceCandidate(candidate: IceCandidate?) {
        Timber.i("onRemoteIceCandidate")
        peerConnectionClient?.addIceCandidate(candidate)
    }

    fun onRemoteIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        Timber.i("onRemoteIceCandidatesRemoved")
    }

    fun onPeerConnectionStatsReady(reports: Array<out StatsReport>?) {
        Timber.i("onPeerConnectionStatsReady")
    }

    fun onPeerConnectionClosed() {
        Timber.i("onPeerConnectionClosed")
    }
    
    /**
     * Shows the ongoing notification first. On API 23+ a missing microphone permission, or a
     * missing camera permission on a video call, opens VoIPPermissionActivity and returns without
     * accepting; && binds tighter than ||, so the camera is checked only when isVideo. Otherwise
     * the call is accepted and VoIPActivity is opened.
     */
    private fun acceptIncomingCallFromNotification() {
        showNotification()
        if (isAtLeastSdk(23) && (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || isVideo && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            try {
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, VoIPPermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE
                ).send()
            } catch (x: Exception) {
                x.printStackTrace()
                Timber.w("Error starting permission activity: $x")
            }

            return
        }
        acceptIncomingCall()
        try {
            PendingIntent.getActivity(
                this,
                0,
                VoIPActivity.createIntent(
                    this,
                    conversationId
                ),
                PendingIntent.FLAG_IMMUTABLE
            ).send()
        } catch (x: Exception) {
            x.printStackTrace()
            Timber.w("Error starting VoIPActivity: $x")
        }
    }

    private fun startRinging() {
        // Stops a second start from posting a duplicate notification or ringtone.
        if (currentState == STATE_WAITING_INCOMING) {
            Timber.w("State already running currentState: $currentState")
            return
        }
        dispatchStateChanged(STATE_WAITING_INCOMING)
        // Sends joinCall, which the caller's side receives as onJoinToCall.
        startJoin2Call()
        // The incoming notification is used only when notifications are enabled and the SDK is 21
        // or higher; otherwise VoIPActivity is opened directly through a PendingIntent.
        if (!notificationsDisabled && isAtLeastSdk(21)) {
            showIncomingNotification(
                name,
                null,
                isVideo
            )
        } else {
            try {
                PendingIntent.getActivity(
                    this,
                    12345,
                    VoIPActivity.createIntent(this, conversationId),
                    PendingIntent.FLAG_IMMUTABLE
                ).send()
            } catch (x: java.lang.Exception) {
                x.printStackTrace()
                Timber.w("Error starting VoIPActivity activity: $x")
            }

        }

        startRingtone()
        runTimeoutRunnable()
    }

    /**
     * Passes 90000 to AppUtils.postDelayed; when it runs, the runnable clears its own field before
     * declining with DISCARD_REASON_HANGUP, so later cancel checks see null.
     */
    private fun runTimeoutRunnable() {
        timeoutRunnable = Runnable {
            timeoutRunnable = null
            declineIncomingCall(DISCARD_REASON_HANGUP)
        }
        AppUtils.postDelayed(timeoutRunnable!!, 90000)
    }

    /**
     * The connecting tone replaces the ringtone, and audio is set up before the answer is sent. A
     * commandResult of 0 from answerCall starts the peer connection; any other result is ignored
     * and the state stays at STATE_ACCEPT_PROCESS.
     */
    fun acceptIncomingCall() {
        startConnectingSound()
        stopRinging()
        showNotification()
        configureDeviceForCall()
        dispatchStateChanged(STATE_ACCEPT_PROCESS)
        composeDisposable.add(
            Single.fromCallable {
                messageController.answerCall(conversationId, callId)
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    if (it.commandResult == 0) {
                        onConnectedToRoom()
                    }
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * Whole seconds, by integer division: 65,400 ms since connect gives 65. A call connected for
     * under one second also gives 0, so callEndedInternal and sendNewMessage treat it as never
     * connected.
     */
    fun getCallDuration(): Long {
        return if (callStartTime != 0L) (SystemClock.elapsedRealtime() - callStartTime) / 1000 else 0
    }

    private fun callConnected() {
        if (timeoutRunnable != null) {
            AppUtils.cancelPost(timeoutRunnable!!)
            timeoutRunnable = null
        }
        // Posted rather than dispatched directly, so the state change happens on the thread
        // AppUtils.post runs on.
        AppUtils.post {
            dispatchStateChanged(STATE_ESTABLISHED)
        }
        // Only the first connect sets the start time, so a later ICE reconnect does not reset the
        // duration.
        if (callStartTime == 0L) {
            callStartTime = SystemClock.elapsedRealtime()
        }

        if (spPlayId != 0) {
            soundPool?.stop(spPlayId)
        }
        if (spConnectId != 0) {
            soundPool?.stop(spConnectId)
        }
    }

    /**
     * Replaces the load listener set by startRequestAndConnectingSound, so the ring-back tone
     * plays as soon as it loads and the connect tone does not restart.
     */
    private fun startRingingSound() {
        if (spPlayId != 0) {
            soundPool!!.stop(spPlayId)
        }
        soundPool!!.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { _, i, _ ->
            if (spRingBackId == i) playSound(i)
        })
        spRingBackId = soundPool!!.load(this, R.raw.voip_ring, 1)
    }

    /**
     * Nulling the player makes repeated calls do nothing.
     */
    private fun stopRinging() {
        if (ringtonePlayer != null) {
            ringtonePlayer!!.stop()
            ringtonePlayer!!.release()
            ringtonePlayer = null
        }
    }

    /** The callee's phone rings: the caller hears the ring-back tone. */
    fun onJoinToCall() {
        // Only a call still in REQUESTING moves to RINGING, so a repeated or late join after
        // connecting does not restart the ring-back.
        if (currentState == STATE_REQUESTING) {
            dispatchStateChanged(STATE_RINGING)
            startRingingSound()
        }
    }

    /**
     * The joinCall result is ignored; only errors are logged.
     */
    private fun startJoin2Call() {
        composeDisposable.add(
            Single.fromCallable {
                messageController.joinCall(conversationId, callId)
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                }, {
                    Timber.e(it)
                })
        )
    }

    fun declineIncomingCall() {
        declineIncomingCall(DISCARD_REASON_HANGUP)
    }

    /**
     * Turns down a different call, by its own conversation and call id, passing "1", without
     * changing this call's state or sounds.
     */
    fun declineIncomingCallForThirdPerson(otherConversationId: Long, otherCallId: String?) {
        composeDisposable.add(
            Single.fromCallable {
                messageController.declineCall(otherConversationId, otherCallId, "1")
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    Timber.d(it.toString())
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * Calls already in HANGING_UP or ENDED are ignored, so a second hang-up sends no more
     * requests. Every other state goes to HANGING_UP and then ends.
     */
    private fun declineIncomingCall(reason: Int) {
        Timber.d("declineIncomingCall: reason: $reason, currentState: $currentState")
        stopRinging()
        if(currentState == STATE_REQUESTING) {
            dispatchStateChanged(STATE_HANGING_UP)
            callEnded(reason)
            return
        }
        if(currentState == STATE_HANGING_UP || currentState == STATE_ENDED) {
            return
        }
        dispatchStateChanged(STATE_HANGING_UP)
        callEnded(reason)
    }

    /**
     * For DISCARD_REASON_PEER_TALKING the busy state is shown and the busy tone loops, and both
     * afterSoundRunnable and callEndedInternal are scheduled with a delay of 1500; any other
     * reason ends the call at once.
     */
    private fun callEnded(reason: Int) {
        if (reason == DISCARD_REASON_PEER_TALKING) {
            dispatchStateChanged(STATE_BUSY)
            setPlayingSound(true)
            soundPool!!.play(spBusyId, 1f, 1f, 0, -1, 1f)
            AppUtils.postDelayed(afterSoundRunnable, 1500)
            AppUtils.postDelayed(Runnable { callEndedInternal(reason) }, 1500)
        } else {
            callEndedInternal(reason)
        }
    }

    private fun callEndedInternal(reason: Int) {
        // Calls ended with DISCARD_REASON_BY_NOTIFY send no request to the server. Otherwise a
        // call that never connected is declined, and a connected one is ended.
        if(reason != DISCARD_REASON_BY_NOTIFY) {
            if(getCallDuration() == 0L) {
                sendDeclineCallRequest()
            } else {
                sendEndCallRequest()
            }
        }
        dispatchStateChanged(STATE_ENDED)
        // Only the caller's side writes the call-record message.
        if(isOutgoing) {
            sendNewMessage(reason)
        }
        disConnect()
        if (needPlayEndSound) {
            setPlayingSound(true)
            soundPool!!.play(spEndId, 1f, 1f, 0, 0, 1f)
            AppUtils.postDelayed(afterSoundRunnable, 700)
        }
        if (timeoutRunnable != null) {
            AppUtils.cancelPost(timeoutRunnable!!)
            timeoutRunnable = null
        }
        // Stopping the service leads to onDestroy, which does the rest of the release.
        stopSelf()
    }

    /**
     * Closes the client and drops it and both proxies; after this setSinks has nothing to
     * retarget.
     */
    private fun disConnect() {
        peerConnectionClient?.let {
            it.close()
            peerConnectionClient = null
        }

        localVideoSink?.let {
            it.setTarget(null)
            localVideoSink = null
        }
        remoteVideoSink?.let {
            it.setTarget(null)
            remoteVideoSink = null
        }
    }

    private fun sendDeclineCallRequest() {
        composeDisposable.add(
            Single.fromCallable {
                messageController.declineCall(conversationId, callId)
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    Timber.d(it.toString())
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * With duration 0 and DISCARD_REASON_HANGUP, the sender status is "cancelled" and the receiver
     * status "missed"; with duration 0 and any other reason, only the receiver gets "declined"; a
     * connected call sends no statuses. Example: an unanswered outgoing call whose timeout fires
     * ends with HANGUP and so records "cancelled"/"missed" with duration "0".
     */
    private fun sendNewMessage(reason: Int) {

        val callType = if(isVideo) "video" else "audio"
        val cancelReason: String?
        val declineReason: String?

        if(getCallDuration() == 0L) {
            if(reason == DISCARD_REASON_HANGUP) {
                cancelReason = "cancelled"
                declineReason = "missed"
            } else {
                cancelReason = null
                declineReason = "declined"
            }
        } else {
            cancelReason = null
            declineReason = null
        }

        composeDisposable.add(
            Single.fromCallable {
                messageController.sendNewMessage(conversationId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    callType = callType,
                    senderCallStatus = cancelReason,
                    receiverCallStatus = declineReason,
                    callDuration = getCallDuration().toString()
                )
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    Timber.d(it.toString())
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun sendEndCallRequest() {
        composeDisposable.add(
            Single.fromCallable {
                messageController.endCall(conversationId, callId)
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    Timber.d(it.toString())
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun dispatchStateChanged(state: Int) {
        // currentState is set synchronously, so code that reads it straight after sees the new
        // state even when the LiveData update is only posted.
        currentState = state
        // The peer connection reports from its own threads; LiveData takes those values by post.
        if (Looper.myLooper() == Looper.getMainLooper()) _stateEvent.value = state else _stateEvent.postValue(state)
    }

    private fun hangUp() {
        // An incoming call that is not in STATE_RINGING ends with DISCARD_REASON_HANGUP; any
        // outgoing call, or one in RINGING, ends with DISCARD_REASON_MISSED, which sendNewMessage
        // records as "declined" when it never connected.
        declineIncomingCall(if (currentState != STATE_RINGING && !isOutgoing) DISCARD_REASON_HANGUP else DISCARD_REASON_MISSED)
    }

    fun isSpeakerOn(): Boolean {
        // Before audio is configured, it reports the speakerphone setting still waiting to be
        // applied. After that it reads the speakerphone flag on devices with an earpiece, and
        // Bluetooth SCO otherwise.
        return if (audioConfigured) {
            if (this.hasEarpiece()) {
                (getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn
            } else {
                (getSystemService(Context.AUDIO_SERVICE) as AudioManager).isBluetoothScoOn
            }
        } else {
            speakerphoneStateToSet
        }
    }

    /**
     * Actions are matched against the package name plus a suffix; a null or unknown action does
     * nothing.
     */
    fun handleNotificationAction(intent: Intent?) {
        val action = intent?.action
        when {
            action == this.packageName + ".END_CALL" -> {
                stopForeground(true)
                hangUp()
            }
            action == this.packageName + ".DECLINE_CALL" -> {
                stopForeground(true)
                declineIncomingCall(DISCARD_REASON_LINE_BUSY)
            }
            action == this.packageName + ".ANSWER_CALL" -> acceptIncomingCallFromNotification()
            action == this.packageName + ".END_CALL_BY_NOTIFY" -> {
                // Reason "1" takes the busy-tone path through DISCARD_REASON_PEER_TALKING; any
                // other value, or none, ends without sending a server request.
                if(intent?.getStringExtra("extra_call_end_reason") == "1") {
                    declineIncomingCall(DISCARD_REASON_PEER_TALKING)
                } else {
                    declineIncomingCall(DISCARD_REASON_BY_NOTIFY)
                }
            }
        }
    }

    companion object {
        /**
         * Set true in onStartCommand and false in onDestroy.
         */
        var isVoipActive: Boolean = false
        @JvmStatic
        val sharedInstance: VoIPService?
            get() = VoIPBaseService.sharedInstance

        /**
         * Reasons passed to declineIncomingCall; callEnded, callEndedInternal and sendNewMessage
         * each branch on them.
         */
        const val DISCARD_REASON_HANGUP = 1
        const val DISCARD_REASON_DISCONNECT = 2
        const val DISCARD_REASON_MISSED = 3
        const val DISCARD_REASON_LINE_BUSY = 4
        const val DISCARD_REASON_BY_NOTIFY = 5
        const val DISCARD_REASON_PEER_TALKING = 6

        const val PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32

        /**
         * Values stored in currentState and published through stateEvent.
         */
        const val STATE_HANGING_UP = 10
        const val STATE_ENDED = 11
        const val STATE_ACCEPT_PROCESS = 12   // when user click on accept and before starting RTC connection
        const val STATE_REQUESTING = 14
        const val STATE_WAITING_INCOMING = 15
        const val STATE_RINGING = 16
        const val STATE_BUSY = 17
        const val STATE_ESTABLISHED = 18
        const val STATE_VIDEO_ACTIVE = 19
    }
}
