package app.webrtc

import app.chat.ChatCommandSender
import app.logging.Logger2
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import javax.inject.Inject

/**
 * The call's signalling client: hands the local offer, answer and ICE candidates to the other side
 * as SIGNALING_PACKET commands. They are sent one after another on one background thread, so the
 * peer receives the offer before the candidates gathered after it.
 */
class ContactChatView @Inject constructor(private val messageController: ChatCommandSender) {
    private val disposables = CompositeDisposable()

    fun sendOffer(conversationId: Long, callId: String?, description: SessionDescription?) {
        send { messageController.sendSignalingOffer(conversationId, callId, description) }
    }

    fun sendAnswer(conversationId: Long, callId: String?, description: SessionDescription?) {
        send { messageController.sendSignalingAnswer(conversationId, callId, description) }
    }

    fun sendIceCandidate(conversationId: Long, callId: String?, candidate: IceCandidate?) {
        send { messageController.sendIceCandidate(conversationId, callId, candidate) }
    }

    /** Drops the packets not sent yet; the client stays usable for the next call. */
    fun release() {
        disposables.clear()
    }

    private fun send(command: () -> UICommandResult) {
        disposables.add(
            Single.fromCallable(command)
                .subscribeOn(Schedulers.single())
                .subscribe({ Logger2.d("signaling_packet: %s", it) }, { Logger2.error(it) })
        )
    }
}
