package app.util2

import app.chat.ChatCommandSender
import app.scheduler.SchedulerProvider

class MessageStatusUpdater(
    private val messageController: ChatCommandSender,
    private val schedulerProvider: SchedulerProvider
) {
    fun markRead(userId: Int) {
        // setUserActive runs inside the emitter block. onComplete is reached only if it returns
        // without throwing.
        pc.b_2.c { emitter: pc.c_2 ->
            messageController.setUserActive(userId)
            emitter.onComplete()
        }.i(schedulerProvider.io()).f()
    }
}
