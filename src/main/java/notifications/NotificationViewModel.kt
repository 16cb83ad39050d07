/*
 * Turns app-wide event streams and incoming push notifications into LiveData events for the UI.
 * The constructor starts the subscriptions and keeps them in the base class's disposables: one
 * stream can trigger a logout, and another reports account deletion. For a notification, the view
 * model either forwards the extra unchanged or resolves which conversation to open and emits it as
 * a thread, recipient and group triple.
 */
package notifications

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.NotificationExtra
import app.repository.Repository
import app.util2.ErrorStrings
import app.util2.EventSubjects
import app.util2.StartupController
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException

class NotificationViewModel(
    context: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val deleteAccountHelper: StartupController
) : BaseViewModel<Any>(context, dataSource, schedulerProvider) {

    val errorMessage = SingleLiveEvent()
    private val notificationExtraEvent = SingleLiveEvent2<NotificationExtra>()
    val notificationExtra: LiveData<NotificationExtra>
        get() = notificationExtraEvent
    /**
     * For group chats the recipient is 0 and the first value is the looked-up conversation id, not
     * the notification's thread id.
     */
    private val conversationInfoEvent = SingleLiveEvent2<Triple<Long, Long, Long>>() //thread , recipient, group
    val conversationInfo: LiveData<Triple<Long, Long, Long>>
        get() = conversationInfoEvent
    private val accountDeleted = SingleLiveEvent2<Unit>()
    val deletedEvent: LiveData<Unit>
        get() = accountDeleted

    init {
        observeEvents()
    }

    private fun deleteAccount() {
        deleteAccountHelper.onLogout()
    }

    @SuppressLint("CheckResult")
    private fun observeEvents() {

        // Int.MIN_VALUE is filtered out before extraction, so that value never reaches the when
        // branch.
        EventSubjects.getIntSubject()
            .filter { errorCode -> errorCode != Int.MIN_VALUE }
            .subscribeOn(schedulerProvider().ui())
            .subscribe { errorCode: Int ->
                when (ErrorStrings.extractErrorCode(errorCode)) {
                    // Only this extracted code is handled: it logs out through the startup
                    // controller and resets the login counter, and any other code is ignored.
                    1302 -> {
                        deleteAccount()
                        EventSubjects.resetLoginCount()
                    }
                }

            }.run {
                disposables.add(this)
            }


        // Only a true flag emits the deletion event; false values are dropped.
        EventSubjects.getFlagSubject()
            .subscribeOn(schedulerProvider().ui())
            .subscribe {
                if (it) {
                    accountDeleted.postValue(Unit)
                }
            }.run {
                disposables.add(this)
            }
    }


    fun onNotificationReceived(notificationExtra: NotificationExtra) {
        // When the repository says to deliver, the extra is passed on as is and none of the
        // conversation logic below runs; setValue requires the main thread here.
        if (dataSource().shouldDeliverNotification()) this.notificationExtraEvent.setValue(notificationExtra)
        else {
            // A conversation is only resolved for a nonzero thread id while the current thread id
            // is -1; otherwise the notification is dropped.
            if (notificationExtra.threadId != 0L && dataSource().getCurrentThreadId() == -1L) {
                val threadId = notificationExtra.threadId
                val groupId = notificationExtra.groupId
                // Example: threadId 7, groupId 0, recipientId 3 gives Triple(7, 3, 0); with
                // groupId 12 the recipient becomes 0 and the result is Triple(id, 0, 12), where
                // the group lookup supplies id.
                val recipientId = if (groupId == 0L) {
                    notificationExtra.recipientId
                } else 0L
                if (groupId != 0L) {
                    disposables.add(
                        dataSource().getConversationIdByGroupId(groupId)
                            .observeOn(schedulerProvider().ui())
                            .subscribe({ id ->
                                conversationInfoEvent.postValue(
                                    Triple(
                                        id,
                                        recipientId,
                                        groupId
                                    )
                                )
                            }, {
                                // Only a missing group maps to the group_chat_deleted message;
                                // other lookup errors produce no event.
                                if (it is EmptyResultSetException)
                                    errorMessage.postValue(R.string.group_chat_deleted)
                            })
                    )
                } else {
                    conversationInfoEvent.setValue(Triple(threadId, recipientId, groupId))
                }
            }
        }
    }
}
