/*
 * Runs one WebRTC call on Android. It builds a peer connection factory and a single peer
 * connection that sends microphone audio and, for video calls, a camera track that prefers the
 * front camera. It also runs the SDP offer/answer exchange and ICE candidate exchange, and reports
 * the results through PeerConnectionEvents. Most public methods only post work to one
 * single-thread executor, and WebRTC callbacks hop back onto it, so the connection, tracks and
 * flags change in submission order. The expected order is construction, createFactory,
 * setVideoSinks, then createOffer or setRemoteDescription followed by createAnswer, and finally
 * close. Every 10 seconds, sent-video statistics are turned into a new maximum encoder bitrate.
 */
package app.webrtc

import android.content.Context
import timber.log.Timber
import java.math.BigInteger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Peer connection client implementation.
 *
 * All public methods are routed to a single-thread executor.
 */
class PeerConnectionClient(
    private val appContext: Context,
    private val eglBase: EglBase?,
    private val videoCallEnabled: Boolean,
    private val events: PeerConnectionEvents
) {
    /**
     * Built on the executor by createFactory and disposed last in closeResources;
     * createPeerConnection and every track builder need it to be non-null.
     */
    private var factory: PeerConnectionFactory? = null
    private var peerConnection: PeerConnection? = null
    /**
     * Assigned in init; every task that touches the connection, tracks or flags runs here one at a
     * time, in the order it was submitted.
     */
    private val executor: ExecutorService
    private var videoCapturer: VideoCapturer? = null
    /**
     * Set after stopCapture and cleared after a restart, so repeated stop or start calls do
     * nothing.
     */
    private var videoCapturerStopped = false
    /**
     * Set to true by createOffer and to false by createAnswer and createPeerConnection;
     * onSetSuccess uses it to tell which description was just applied.
     */
    private var isInitiator = false
    private var localSink: VideoSinkProxy? = null
    private var remoteSink: VideoSinkProxy? = null
    /**
     * Holds remote candidates that arrive before both descriptions are set. createPeerConnection
     * sets it to an empty list, and addQueuedCandidates drains it and sets it back to null, after
     * which candidates go straight to the connection.
     */
    private var queuedRemoteCandidates: MutableList<IceCandidate?>? = null
    /**
     * Local SDP after the VP8 reordering; onCreateSuccess sets it once, treats a second creation
     * as an error, and onSetSuccess hands it to events.
     */
    private var localDescription: SessionDescription? = null

    // Whether the local and remote video tracks are enabled.
    private val videoTrackEnabled = true

    // Whether the local audio track is enabled.
    private val audioTrackEnabled = true

    /**
     * Zero means unset; setupMediaConstraints replaces zeros with 1280, 720 and 30 before any
     * capture starts.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoFps = 0
    private var localVideoTrack: VideoTrack? = null
    private var remoteVideoTrack: VideoTrack? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var audioConstraints: MediaConstraints? = null
    private var sdpConstraints: MediaConstraints? = null

    /**
     * Sender that carries the local video track, looked up after the tracks are added;
     * setVideoMaxBitrate edits its encodings and does nothing while it is null.
     */
    private var videoSender: RtpSender? = null
    /**
     * STUN servers first, then one TURN server over TCP with credentials; init turns each entry
     * into a PeerConnection.IceServer.
     */
    private val iceServers = arrayOf(
        IceServerConfig("stun:stun.callserver.example:3478"),
        IceServerConfig("stun:stun.l.google.com:19302"),
        IceServerConfig("stun:stun1.l.google.com:19302"),
        IceServerConfig("stun:stun2.l.google.com:19302"),
        IceServerConfig("stun:stun3.l.google.com:19302"),
        IceServerConfig("stun:stun4.l.google.com:19302"),
        IceServerConfig(
            "turn:turn.callserver.example:3478?transport=tcp",
            "<TURN_USERNAME>",
            "<TURN_PASSWORD>"
        ),
    )

    /**
     * Set by the first reportError task. After that, only one error reaches events, and offers,
     * answers, descriptions and candidates are ignored.
     */
    private var errorReported = false
    /**
     * Filled once in init and passed to every RTCConfiguration.
     */
    private val iceServerList = ArrayList<PeerConnection.IceServer>()

    /**
     * Runs after the fields declared above and before pcObserver and the stats fields below.
     * WebRTC global initialization is queued as the executor's first task, so it always comes
     * before a factory build submitted later. The server list itself is built on the constructing
     * thread.
     */
    init {
        executor = Executors.newSingleThreadExecutor()
        executor.execute {
            initializeWebRtc()
        }
        iceServers.forEach {
            iceServerList.add(
                PeerConnection.IceServer.builder(it.url)
                    .setUsername(it.username)
                    .setPassword(it.password)
                    .createIceServer()
            )
        }
    }

    private val pcObserver = PeerConnectionObserver()
    private val sdpObserver = SdpObserverImpl()
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Only keeps time; each tick posts collectStats to executor, and closeResources shuts it down.
     */
    private var statsExecutor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    private var lastStatsReport: RTCStatsReport? = null
    /**
     * Starts at the ceiling of 2,560,000 bps and changes only when calculateBestBitrate returns a
     * different value.
     */
    private var currentBitrate: Int = MAX_VIDEO_BITRATE
    /**
     * Frame height from the last stats round that had both a bitrate and a height; a change lets a
     * low-throughput round halve the bitrate.
     */
    private var lastFrameHeight: Int = 720
    /**
     * Call after construction and before setVideoSinks. The check reads factory on the caller's
     * thread, while the build runs on executor behind the queued initialization.
     */
    fun createFactory(options: PeerConnectionFactory.Options) {
        check(factory == null) { "PeerConnectionFactory has already been constructed" }
        executor.execute { buildPeerConnectionFactory(options) }
    }

    /**
     * The encoder flags enable Intel VP8 and H.264 High Profile; both codec factories share the
     * EGL context when eglBase is given.
     */
    private fun buildPeerConnectionFactory(options: PeerConnectionFactory.Options) {
        Timber.d("createPeerConnectionFactory")
        // Create peer connection factory.
        val encoderFactory: VideoEncoderFactory = DefaultVideoEncoderFactory(
            eglBase?.eglBaseContext,
            true,
            true
        )
        val decoderFactory: VideoDecoderFactory =
            DefaultVideoDecoderFactory(eglBase?.eglBaseContext)

        // Create factory
        factory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setAudioDeviceModule(
                JavaAudioDeviceModule.builder(appContext).createAudioDeviceModule()
            )
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .createPeerConnectionFactory()
    }

    /**
     * Has an effect only after createPeerConnection has built the audio track; before that the
     * track is null and the call does nothing.
     */
    fun setAudioEnabled(enable: Boolean) {
        executor.execute { localAudioTrack?.setEnabled(enable) }
    }

    /**
     * Queued behind any work already submitted, so teardown happens after those tasks run.
     */
    fun close() {
        executor.execute { closeResources() }
    }

    /**
     * Builds a new object on every read; for audio-only calls OfferToReceiveVideo is "false", so
     * the offer asks only for audio.
     */
    private val mediaConstraints: MediaConstraints
        get() {
            val constraints = MediaConstraints()
            constraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "OfferToReceiveAudio",
                    "true"
                )
            )
            constraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "OfferToReceiveVideo",
                    videoCallEnabled.toString()
                )
            )
            return constraints
        }

    /**
     * Picks a new cap from the measured send rate as a percent of the current cap. Example:
     * 400,000 against 1,000,000 is 40%, which halves to 500,000 only if the frame height changed;
     * 950,000 is 95%, giving 1,750,000. The result is always clamped to the 131,072 to 2,560,000
     * range.
     */
    private fun calculateBestBitrate(
        statReportBitrate: Int,
        frameHeight: Int,
        currentBitrate: Int,
        lastFrameHeight: Int
    ): Int {
        // Truncated to a whole percent: 1,800,000 sent against a cap of 2,000,000 gives 90.
        val percent: Int = ((statReportBitrate / currentBitrate.toDouble()) * 100).toInt()

        Timber.d("calculateBestBitrate - percent: $percent, currentBitrate: $currentBitrate")

        // Kotlin takes the first range that holds percent, so the shared bounds 50, 75, 90 and 100
        // fall in the lower branch; 90 adds half, not three quarters. Only negative values reach
        // else.
        val result: Int = when (percent) {
            // actual bitrate much lower than current so we halve the current bitrate if the frame height changed
            in 0..50 -> {
                if (frameHeight != lastFrameHeight) {
                    currentBitrate / 2
                } else {
                    currentBitrate
                }
            }
            // actual bitrate somewhat lower than current so we keep the current bitrate
            in 50..75 -> {
                currentBitrate
            }
            in 75..90 -> {
                // Adds half: 2,000,000 becomes 3,000,000 before clamping.
                val inc = currentBitrate / 2
                currentBitrate + inc
            }
            in 90..100 -> {
                // Adds three quarters: a cap of 1,000,000 gives inc 500,000, then 750,000, for a
                // result of 1,750,000.
                var inc = currentBitrate / 2
                inc += inc / 2
                currentBitrate + inc
            }
            in 100..Int.MAX_VALUE -> {
                currentBitrate * 2
            }
            else -> {
                currentBitrate
            }
        }

        Timber.d("calculateBestBitrate - result: $result")
        // Clamp example: 3,000,000 becomes 2,560,000 and 100,000 becomes 131,072.
        return result.coerceIn(MIN_VIDEO_BITRATE, MAX_VIDEO_BITRATE)
    }

    /**
     * Offer path: onCreateSuccess sets the local SDP, onSetSuccess sends it, and a later
     * setRemoteDescription with the answer drains the queued candidates. Nothing happens before
     * setVideoSinks has built the connection or after an error.
     */
    fun createOffer() {

        executor.execute {
            if (peerConnection != null && !errorReported) {
                Timber.d("PC Create OFFER")
                isInitiator = true
                peerConnection!!.createOffer(sdpObserver, sdpConstraints)
            }
        }
    }

    /**
     * Call after setRemoteDescription has applied the offer; onSetSuccess then finds a local
     * description, sends it and drains the queued candidates.
     */
    fun createAnswer() {
        executor.execute {
            if (peerConnection != null && !errorReported) {
                Timber.d("PC Create ANSWER")
                isInitiator = false
                peerConnection!!.createAnswer(
                    sdpObserver, sdpConstraints
                )
            }
        }
    }

    /**
     * Candidates are dropped while no connection exists or after an error. Between connection
     * creation and the end of the description exchange they are queued.
     */
    fun addIceCandidate(candidate: IceCandidate?) {
        executor.execute {
            if (peerConnection != null && !errorReported) {
                if (queuedRemoteCandidates != null) {
                    queuedRemoteCandidates!!.add(candidate)
                } else {
                    peerConnection!!.addIceCandidate(candidate)
                }
            }
        }
    }

    /**
     * The sinks are stored on the caller's thread before the task is queued, so
     * createPeerConnection sees them. Constraint setup runs first because createVideoTrack reads
     * the capture format it sets.
     */
    fun setVideoSinks(localSink: VideoSinkProxy?, remoteSink: VideoSinkProxy?) {
        this.localSink = localSink
        this.remoteSink = remoteSink
        executor.execute {
            setupMediaConstraints()
            createPeerConnection()
        }
    }

    /**
     * Stops the stats timer first so no new collectStats tasks arrive. It then disposes the
     * connection before the sources and tracks it used, stops the capturer before disposing it,
     * and disposes the factory last. Nulling the fields makes any task still queued find no
     * connection.
     */
    private fun closeResources() {
        disposables.dispose()
        statsExecutor.shutdownNow()

        Timber.d("Closing peer connection.")
        if (peerConnection != null) {
            peerConnection?.dispose()
            peerConnection = null
        }
        Timber.d("Closing audio source.")
        if (audioSource != null) {
            audioSource?.dispose()
            audioSource = null
        }
        Timber.d("Stopping capture.")
        if (videoCapturer != null) {
            try {
                // Capture is stopped even if stopVideoCapture already did so; an interruption is
                // logged and teardown continues.
                videoCapturer!!.stopCapture()
            } catch (e: InterruptedException) {
                Timber.e(e)
            }
            videoCapturerStopped = true
            videoCapturer!!.dispose()
            videoCapturer = null
        }
        Timber.d("Closing video source.")
        if (videoSource != null) {
            videoSource?.dispose()
            videoSource = null
        }
        Timber.d("Closing surfaceTextureHelper.")
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper?.dispose()
            surfaceTextureHelper = null
        }
        localSink = null
        remoteSink = null
        Timber.d("Closing peer connection factory.")
        if (factory != null) {
            factory!!.dispose()
            factory = null
        }
        // eglBase is received from outside but released here, so the caller must not use it after
        // close.
        eglBase?.release()
        Timber.d("Closing peer connection done.")
        // Ends the internal tracing that initializeWebRtc enabled.
        PeerConnectionFactory.stopInternalTracingCapture()
        PeerConnectionFactory.shutdownInternalTracer()
    }

    private var localAudioTrack: AudioTrack? = null
    private var audioSource: AudioSource? = null
    /**
     * Needs factory and the audioConstraints from setupMediaConstraints; it is called once per
     * createPeerConnection and keeps the source so closeResources can dispose it.
     */
    private fun createLocalAudioTrack(): AudioTrack {
        // First we create an AudioSource representing the microphone input
        // on the device.
        audioSource = factory!!.createAudioSource(audioConstraints)
        localAudioTrack = factory!!.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        localAudioTrack!!.setEnabled(audioTrackEnabled)
        return localAudioTrack!!
    }

    /**
     * Tries front-facing devices first, then the rest, and returns the first capturer that can be
     * created; returns null if none can, which leaves the call audio-only.
     */
    private fun createCameraCapturer(enumerator: CameraEnumerator): VideoCapturer? {
        val deviceNames = enumerator.deviceNames

        // First, try to find front facing camera
        Timber.d("Looking for front facing cameras.")
        for (deviceName in deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Timber.d("Creating front facing camera capturer.")
                val videoCapturer = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }

        // Front facing camera not found, try something else
        for (deviceName in deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                val videoCapturer = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        return null
    }

    /**
     * Sets the default capture format and creates the media constraints.
     */
    private fun setupMediaConstraints() {
        // The format is set only for video calls; nonzero values from earlier are kept.
        if (videoCallEnabled) {
            if (videoWidth == 0 || videoHeight == 0) {
                videoWidth = HD_VIDEO_WIDTH
                videoHeight = HD_VIDEO_HEIGHT
            }
            if (videoFps == 0) {
                videoFps = FPS
            }
            Timber.d("Capturing format: videoWidth: $videoWidth,  videoHeight: $videoHeight, videoFps: $videoFps")
        }
        audioConstraints = MediaConstraints()
        sdpConstraints = mediaConstraints
    }

    /**
     * Order matters here. Adding the video track creates the video transceiver before
     * findRemoteVideoTrack scans for it; audio is added afterwards, and the sender lookup runs
     * once both tracks exist. The stats timer starts only after all of this.
     */
    private fun createPeerConnection() {
        if (factory == null) {
            Timber.e("Peer connection factory is not created")
            return
        }
        Timber.d("Create peer connection")
        // From here on, remote candidates are held until onSetSuccess drains them.
        queuedRemoteCandidates = ArrayList()
        val rtcConfig = PeerConnection.RTCConfiguration(iceServerList)
        rtcConfig.sdpSemantics =
            PeerConnection.SdpSemantics.UNIFIED_PLAN
        peerConnection = factory!!.createPeerConnection(rtcConfig, pcObserver)
        isInitiator = false

        val mediaStreamLabels: List<String> = listOf(MEDIA_STREAM_ID)
        if (videoCallEnabled) {
            videoCapturer = createVideoCapturer()
            // When no camera opens, no video track is added, and hasVideoCapturer stays false, so
            // there is no VP8 preference and no sender lookup.
            videoCapturer?.let { peerConnection?.addTrack(createVideoTrack(it), mediaStreamLabels) }

            // At this point the only transceiver comes from the video addTrack, so its receiver's
            // track is the remote video; it is null when no camera was added.
            remoteVideoTrack = findRemoteVideoTrack()
            remoteVideoTrack?.apply {
                setEnabled(videoTrackEnabled)
                addSink(remoteSink)
            }
        }

        // Audio is always sent, on the same stream label as video.
        peerConnection?.addTrack(createLocalAudioTrack(), mediaStreamLabels)
        if (hasVideoCapturer()) {
            findVideoSender()
        }
        // Stats start at once and repeat every 10 seconds; statsExecutor only keeps the time, and
        // each run goes to executor, the thread that also closes the connection.
        statsExecutor.scheduleAtFixedRate({ executor.execute { collectStats() } }, 0, 10, TimeUnit.SECONDS)
    }

    fun switchCamera() {
        executor.execute {
            switchCameraInternal()
        }
    }

    /**
     * Only a CameraVideoCapturer can switch. Success or failure is reported through
     * onCameraSwitchDone, while a switch error is only logged.
     */
    private fun switchCameraInternal() {
        if (videoCapturer is CameraVideoCapturer) {
            if (!hasVideoCapturer()) {
                Timber.e("Failed to switch camera. Video: " + hasVideoCapturer() + ".")
                return  // No video is sent.
            }
            Timber.d("Switch camera")
            // Implements the CameraSwitchHandler interface.
            (videoCapturer as? CameraVideoCapturer)?.switchCamera(object :
                CameraVideoCapturer.CameraSwitchHandler {
                override fun onCameraSwitchDone(b: Boolean) {
                    events.onCameraSwitchDone(b)
                }

                override fun onCameraSwitchError(s: String?) {
                    Timber.d("onCameraSwitchError: $s")
                }
            })
        } else {
            Timber.d("Will not switch camera, video caputurer is not a camera")
        }
    }

    /**
     * Uses Camera2 when the device supports it; otherwise it uses Camera1 with frames captured to
     * a texture.
     */
    private fun createVideoCapturer(): VideoCapturer? {
        val videoCapturer: VideoCapturer?
        videoCapturer = if (isCamera2Supported()) {
            createCameraCapturer(Camera2Enumerator(appContext))
        } else {
            createCameraCapturer(Camera1Enumerator(true))
        }
        return videoCapturer
    }


    // Create video track, capturer and start capturing.
    private var videoSource: VideoSource? = null
    /**
     * Order matters: the texture helper and source must exist before initialize, and initialize
     * must run before startCapture. The format comes from setupMediaConstraints, which is 1280x720
     * at 30 fps by default.
     */
    private fun createVideoTrack(capturer: VideoCapturer): VideoTrack {
        surfaceTextureHelper =
            SurfaceTextureHelper.create("CaptureThread", eglBase?.eglBaseContext)

        videoSource = factory!!.createVideoSource(capturer.isScreencast)

        capturer.initialize(surfaceTextureHelper, appContext, videoSource!!.capturerObserver)
        capturer.startCapture(videoWidth, videoHeight, videoFps)
        localVideoTrack = factory!!.createVideoTrack(VIDEO_TRACK_ID, videoSource)
        localVideoTrack!!.setEnabled(videoTrackEnabled)
        localVideoTrack!!.addSink(localSink)
        return localVideoTrack!!
    }

    /**
     * For the answering side this is the first step, before createAnswer; for the offering side it
     * applies the answer, and onSetSuccess then drains the candidates. A null description is
     * ignored.
     */
    fun setRemoteDescription(sdp: SessionDescription?) {
        executor.execute {
            if (peerConnection == null || errorReported) {
                return@execute
            }

            var sdpResult = sdp
            if (sdpResult == null)
                return@execute
            var sdpDescription = sdpResult.description
            // The remote SDP is also reordered to prefer VP8, but only when this side sends video.
            if (hasVideoCapturer()) {
                sdpDescription =
                    preferCodec(sdpDescription, VIDEO_CODEC_VP8, false)
            }
            Timber.d("Set remote SDP.")

            sdpResult = SessionDescription(sdpResult.type, sdpDescription)
            peerConnection!!.setRemoteDescription(sdpObserver, sdpResult)
        }
    }

    /**
     * An interruption while stopping is ignored, and the flag is still set.
     */
    fun stopVideoCapture() {
        executor.execute {
            if (videoCapturer != null && !videoCapturerStopped) {
                Timber.d("Stop video source")
                try {
                    videoCapturer!!.stopCapture()
                } catch (e: InterruptedException) {
                }
                videoCapturerStopped = true
            }
        }
    }

    /**
     * Restarts with the same width, height and fps that were used at creation.
     */
    fun startVideoCapture() {
        executor.execute {
            if (videoCapturer != null && videoCapturerStopped) {
                Timber.d("Restart video source")
                videoCapturer!!.startCapture(videoWidth, videoHeight, videoFps)
                videoCapturerStopped = false
            }
        }
    }


    /**
     * Called from onSetSuccess once both descriptions are set. After the drain the buffer becomes
     * null, so addIceCandidate sends later candidates directly.
     */
    private fun addQueuedCandidates() {
        // Add remote ice candidates from storage.
        if (queuedRemoteCandidates != null) {
            Timber.d("Add " + queuedRemoteCandidates!!.size + " remote candidates")
            for (candidate in queuedRemoteCandidates!!) {
                peerConnection!!.addIceCandidate(candidate)
            }
            queuedRemoteCandidates = null
        }
    }

    /** Returns the index of the line starting with "m=audio " or "m=video ", or -1 if no such line exists.  */
    private fun findMediaLineIndex(isAudio: Boolean, sdpLines: Array<String>): Int {
        // The trailing space keeps, for example, "m=videox" from matching.
        val mediaDescription = if (isAudio) "m=audio " else "m=video "
        for (i in sdpLines.indices) {
            if (sdpLines[i].startsWith(mediaDescription)) {
                return i
            }
        }
        return -1
    }

    // Returns |line| with |payloadTypes| moved to the front of the codec list,
    // or null if the line is malformed.
    private fun rewriteMediaLine(payloadTypes: List<String>, line: String): String? {

        // The format of the media description line should be: m=<media> <port> <proto> <fmt> ...
        val origLineParts: Array<String> = Regex(" ").split(line, 0).toTypedArray()
        // The fields are separated by single spaces.
        var sList: List<String> = listOf(*origLineParts)
        // Three fields or fewer means no payload types: "m=video 9 RTP/AVP" is rejected, and the
        // caller keeps the SDP unchanged.
        if (sList.size <= 3) {
            Timber.e("Wrong SDP media description format: $line")
            return null
        }

        val header: List<String> = sList.subList(0, 3)
        val unpreferredPayloadTypes: MutableList<String> = ArrayList(sList.subList(3, sList.size))


        // Reconstruct the line with `payloadTypes` moved to the beginning of the codec list.
        unpreferredPayloadTypes.removeAll(payloadTypes)
        // Example: with payloadTypes [98], "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" becomes "m=video
        // 9 UDP/TLS/RTP/SAVPF 98 96 97"; removeAll drops every copy of 98 from the rest.
        val newMediaDescription: MutableList<String> = mutableListOf()
        newMediaDescription.addAll(header)
        newMediaDescription.addAll(payloadTypes)
        newMediaDescription.addAll(unpreferredPayloadTypes)

        return joinWithSeparator(newMediaDescription, " ", false)
    }

    /**
     * An empty collection gives "". Otherwise, ["a","b"] with "," gives "a,b", or "a,b," when
     * needEndSeparator is true.
     */
    private fun joinWithSeparator(
        collection: Iterable<CharSequence>,
        separator: String,
        needEndSeparator: Boolean
    ): String {
        val it = collection.iterator()
        if (!it.hasNext()) {
            return ""
        }
        // The first element has no separator before it.
        val result = StringBuilder(it.next())
        while (it.hasNext()) {
            result.append(separator)
            result.append(it.next())
        }
        if (needEndSeparator) {
            result.append(separator)
        }
        return result.toString()
    }

    /**
     * Moves the payload types of codec to the front of the first audio or video m-line. It returns
     * sdp unchanged when there is no such line, no rtpmap line for the codec, or the m-line is
     * malformed.
     */
    private fun preferCodec(sdp: String, codec: String, isAudio: Boolean): String {
        val lines: Array<String> = Regex("\r\n").split(sdp, 0).toTypedArray()
        val mLineIndex = findMediaLineIndex(isAudio, lines)
        if (mLineIndex == -1) {
            Timber.w("No mediaDescription line, so can't prefer $codec")
            return sdp
        }
        // A list with all the payload types with name |codec|, stored as strings.
        val codecPayloadTypes: MutableList<String> = mutableListOf<String>()
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        val pattern: Pattern = Pattern.compile("^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?$")
        // matches() needs the whole line, so "a=rtpmap:98 VP8/90000" matches but a longer codec
        // name does not. rtpmap lines are scanned across all media sections, not only the chosen
        // one.
        for (line in lines) {
            val codecMatcher: Matcher = pattern.matcher(line)
            if (codecMatcher.matches()) {
                codecMatcher.group(1)?.let { codecPayloadTypes.add(it) }
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            Timber.w("No payload types with name $codec")
            return sdp
        }
        val newMLine = rewriteMediaLine(codecPayloadTypes, lines[mLineIndex]) ?: return sdp
        Timber.d("Change media description from: " + lines[mLineIndex] + " to " + newMLine)
        lines[mLineIndex] = newMLine
        // Kotlin's split keeps a trailing empty string, so an SDP that ends with CRLF still ends
        // with CRLF after this join.
        return joinWithSeparator(listOf(*lines), "\r\n", false)
    }

    /**
     * Logs on the calling thread but forwards on executor, so only the first error reaches events,
     * even when callbacks race.
     */
    private fun reportError(errorMessage: String) {
        Timber.e("PeerConnection error: $errorMessage")
        executor.execute {
            if (!errorReported) {
                events.onPeerConnectionError(errorMessage)
                errorReported = true
            }
        }
    }

    /**
     * Unlike most public methods, this runs on the calling thread; collectStats calls it from
     * executor. It sets maxBitrateBps on every encoding of the video sender.
     */
    fun setVideoMaxBitrate(maxBitrate: Int) {
        Timber.d("setVideoMaxBitrate: bitrate - $maxBitrate")
        val paramsResult = videoSender?.parameters
        paramsResult?.apply {
            this.encodings?.forEach {
                it.maxBitrateBps = maxBitrate
            }
        }
        videoSender?.setParameters(paramsResult)
    }

    /**
     * Scans every sender, so if more than one carries video, the last one wins.
     */
    private fun findVideoSender() {
        for (sender in peerConnection!!.senders) {
            if (sender.track() != null) {
                val trackType = sender.track()?.kind()
                if (trackType == VIDEO_TRACK_TYPE) {
                    Timber.d("Found video sender.")
                    videoSender = sender
                }
            }
        }
    }

    private fun findRemoteVideoTrack(): VideoTrack? {
        if (peerConnection == null) return null
        for (transceiver in peerConnection!!.transceivers) {
            val track = transceiver.receiver.track()
            if (track is VideoTrack) {
                return track
            }
        }
        return null
    }

    /**
     * True only for a video call whose camera capturer was created; this gates the VP8 reordering,
     * the sender lookup and the camera switch.
     */
    private fun hasVideoCapturer(): Boolean {
        return videoCallEnabled && videoCapturer != null
    }

    /**
     * Measures the sent video rate from the change in bytesSent between two reports, and reads the
     * local frame height. When both are known, it adjusts the encoder cap.
     */
    private fun collectStats() {
        var videoBw = 0
        var videoFrameHeight = 0

        // The stats callback posts its work back to executor and checks the connection again,
        // since close may have run in the meantime.
        peerConnection?.getStats { newReport ->
            executor.execute {
                if (peerConnection == null) return@execute
                newReport.statsMap.values.forEach { stats ->
                    when (stats.type) {
                        "outbound-rtp" -> {
                            // Only the local outbound video stream counts toward the send rate.
                            if (stats.members["isRemote"] != true && stats.members["kind"] == "video") {
                                val curArrivalTs: Double = (stats.timestampUs)
                                val curReceivedBytes = stats.members["bytesSent"] as BigInteger
                                val lastReport = lastStatsReport?.statsMap

                                // The first report has no baseline, so videoBw stays 0. Example:
                                // 2,500,000 more bytes over 10,000,000 µs is 10 s, so 8 ×
                                // 2,500,000 / 10 gives 2,000,000 bps.
                                if (lastReport != null && lastReport.containsKey(stats.id)) {
                                    // to seconds
                                    val tDelta: Double =
                                        (curArrivalTs - lastReport[stats.id]?.timestampUs!!) / 1000000
                                    // bytes delta
                                    val rxBytesDelta: BigInteger =
                                        curReceivedBytes - lastReport[stats.id]?.members?.get("bytesSent") as BigInteger
                                    // bps
                                    videoBw = (8 * rxBytesDelta.toDouble() / tDelta).toInt()
                                }
                            }
                        }
                        "track" -> {
                            // Frame height of the local video track.
                            if (stats.members["remoteSource"] != true && stats.members["kind"] == "video") {
                                videoFrameHeight = (stats.members["frameHeight"] as Long).toInt()
                            }
                        }
                        else -> {
                            // Other stats are not needed.
                        }
                    }
                }

                // Stored on every round so the next round has a baseline.
                lastStatsReport = newReport
                // A round missing either value leaves the cap and lastFrameHeight unchanged.
                if (videoBw != 0 && videoFrameHeight != 0) {
                    // Limit the maximum video bitrate to 2.5Mbps.
                    val bestBitrate =
                        calculateBestBitrate(videoBw, videoFrameHeight, currentBitrate, lastFrameHeight)
                    if (bestBitrate != currentBitrate) {
                        setVideoMaxBitrate(bestBitrate)
                        currentBitrate = bestBitrate
                    }
                    lastFrameHeight = videoFrameHeight
                }
            }
        }
    }

    private fun isCamera2Supported(): Boolean {
        return Camera2Enumerator.isSupported(appContext)
    }

    /**
     * Internal tracing is enabled here and stopped in closeResources.
     */
    private fun initializeWebRtc() {
        Timber.d("Initialize WebRTC start")
        val initializationOptions = PeerConnectionFactory.InitializationOptions.builder(appContext)
            .setEnableInternalTracer(true)
            .createInitializationOptions()
        PeerConnectionFactory.initialize(initializationOptions)
        Timber.d("Initialize WebRTC end")
    }

    /**
     * State changes are only logged; candidate and ICE-state callbacks are forwarded to events
     * through executor.
     */
    private inner class PeerConnectionObserver : PeerConnection.Observer {
        override fun onSignalingChange(newState: PeerConnection.SignalingState) {
            Timber.d("onSignalingChange: $newState")
        }

        override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
            Timber.d("onIceConnectionChange: $newState")
            executor.execute {
                when (newState) {
                    PeerConnection.IceConnectionState.CONNECTED ->
                        events.onIceConnected()

                    PeerConnection.IceConnectionState.DISCONNECTED ->
                        events.onIceDisconnected()

                    // A failure sets errorReported, which stops all further signalling.
                    PeerConnection.IceConnectionState.FAILED ->
                        reportError("ICE connection failed.")

                    else -> {}
                }
            }
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) {
            Timber.d("onIceConnectionReceivingChange: $receiving")
        }

        override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
            Timber.d("onIceGatheringChange:$newState")
        }

        /**
         * Local candidates go to events so they can be signalled to the other peer.
         */
        override fun onIceCandidate(candidate: IceCandidate) {
            Timber.d("onIceCandidate: $candidate")
            executor.execute { events.onIceCandidate(candidate) }
        }

        override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
            Timber.d("onIceCandidatesRemoved: ")
            executor.execute { events.onIceCandidatesRemoved(candidates) }
        }

        override fun onAddStream(stream: MediaStream) {
            Timber.d("onAddStream: %s", stream.videoTracks.size)
        }

        /**
         * Remote tracks are not taken from this callback; the remote video is found through the
         * transceivers in createPeerConnection.
         */
        override fun onAddTrack(
            receiver: RtpReceiver,
            mediaStreams: Array<out MediaStream>
        ) {
            Timber.d("onAddTrack")
        }

        override fun onRemoveStream(stream: MediaStream) {
            Timber.d("onRemoveStream: ")
        }

        override fun onDataChannel(dc: DataChannel) {
            Timber.d("onDataChannel: ")
        }

        override fun onRenegotiationNeeded() {
            Timber.d("onRenegotiationNeeded: ")
        }
    }

    /**
     * One instance serves both local and remote description creation and setting; onSetSuccess
     * tells which one finished from isInitiator and which descriptions exist.
     */
    private inner class SdpObserverImpl : SdpObserver {
        override fun onCreateSuccess(origSdp: SessionDescription?) {
            Timber.d("onCreateSuccess: $origSdp")
            // A null SDP is ignored, and a second created description is reported as an error
            // instead of replacing the first.
            if (origSdp == null) return else if (localDescription != null) {
                reportError("Multiple sdp create.")
                return
            }
            var sdpDescription = origSdp.description
            // Applies the same VP8 preference as setRemoteDescription, so both sides list VP8
            // first.
            if (hasVideoCapturer()) {
                sdpDescription =
                    preferCodec(sdpDescription, VIDEO_CODEC_VP8, false)
            }
            localDescription = SessionDescription(origSdp.type, sdpDescription)
            executor.execute {
                val pc = peerConnection
                if (pc != null && !errorReported) {
                    Timber.d("Set local SDP from " + localDescription!!.type)
                    pc.setLocalDescription(sdpObserver, localDescription)
                }
            }
        }

        /**
         * Offerer: no remote description yet means the local offer was just set, so it is sent;
         * otherwise the answer was set and the candidates drain. Answerer: a local description
         * means the answer was just set, so it is sent and the candidates drain; otherwise only
         * the offer was applied.
         */
        override fun onSetSuccess() {
            Timber.d("onSetSuccess")
            executor.execute {
                if (peerConnection == null || errorReported) {
                    return@execute
                }
                if (isInitiator) {
                    // For offering peer connection we first create offer and set
                    // local SDP, then after receiving answer set remote SDP.
                    if (peerConnection!!.remoteDescription == null) {
                        // We've just set our local SDP so time to send it.
                        Timber.d("Local SDP set successfully")
                        events.onLocalDescription(localDescription)
                    } else {
                        // We've just set remote description, so drain remote
                        // ICE candidates.
                        Timber.d("Remote SDP set successfully")
                        addQueuedCandidates()
                    }
                } else {
                    // For answering peer connection we set remote SDP and then
                    // create answer and set local SDP.
                    if (peerConnection!!.localDescription != null) {
                        // We've just set our local SDP so time to send it and drain
                        // remote ICE candidates.
                        Timber.d("Local SDP set successfully")
                        events.onLocalDescription(localDescription)
                        addQueuedCandidates()
                    } else {
                        // We've just set remote SDP - do nothing for now -
                        // answer will be created soon.
                        Timber.d("Remote SDP set successfully")
                    }
                }
            }
        }

        /**
         * Creation failures go through reportError, so they latch errorReported.
         */
        override fun onCreateFailure(error: String?) {
            reportError("onCreateFailure - createSDP error: $error")
        }

        override fun onSetFailure(error: String?) {
            reportError("onSetFailure - setSDP error: $error")
        }
    }

    companion object {
        private const val VIDEO_TRACK_ID = "ARDAMSv0"
        private const val AUDIO_TRACK_ID = "ARDAMSa0"
        /**
         * The cap range is 2,560,000 bps to 131,072 bps; calculateBestBitrate clamps every result
         * to it.
         */
        private const val MAX_VIDEO_BITRATE: Int = 2560 * 1000
        private const val MIN_VIDEO_BITRATE: Int = 128 * 1024
        private const val VIDEO_CODEC_VP8 = "VP8"
        private const val MEDIA_STREAM_ID = "ARDAMS"
        /**
         * Compared with the kind of each sender's track in findVideoSender.
         */
        private const val VIDEO_TRACK_TYPE = "video"

        // Default capture format of the camera: width, height and video FPS.
        private const val HD_VIDEO_WIDTH = 1280
        private const val HD_VIDEO_HEIGHT = 720
        private const val FPS = 30
    }
}
