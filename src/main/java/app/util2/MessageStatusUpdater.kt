/*
 * Calls setUserActive for the given user on the io scheduler instead of the calling thread. The
 * subscription is not kept, so the call cannot be cancelled.
 */
package app.util2

import app.chat.ChatCommandSender
import app.scheduler.SchedulerProvider

class MessageStatusUpdater(
    private val messageController: ChatCommandSender,
    private val schedulerProvider: SchedulerProvider
) {
    fun markRead(userId: Int) {
        io.reactivex.Completable.create { emitter: io.reactivex.CompletableEmitter ->
            messageController.setUserActive(userId)
            emitter.onComplete()
        }.subscribeOn(schedulerProvider.io()).subscribe()
    }
}
