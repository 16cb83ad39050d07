package app.webrtc

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Callbacks of [PeerConnectionClient] to the call service; all are delivered on the client's
 * executor thread.
 */
interface PeerConnectionEvents {
    /** The local offer or answer was set and must be sent to the other side. */
    fun onLocalDescription(description: SessionDescription?)

    /** A local ICE candidate was gathered and must be sent to the other side. */
    fun onIceCandidate(candidate: IceCandidate?)

    fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>)

    fun onIceConnected()

    fun onIceDisconnected()

    /** Reported once; the client ignores further signalling afterwards. */
    fun onPeerConnectionError(description: String?)

    fun onCameraSwitchDone(isFrontFaceCamera: Boolean)
}
