/*
 * Loads and changes the call history for the call history screen and reports results through
 * LiveData events that the fragment observes. The history comes from the repository on the io
 * scheduler and is posted, and it is loaded again whenever the EventSubjects message-id subject
 * emits. Deletion runs a delete command on io and reports the position on the ui scheduler only on
 * success. Every subscription is added to disposables.
 */
package calllog

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent2
import app.chat2.CallHistoryContact
import app.chat2.VoIpData
import app.repository.Repository
import app.util2.EventSubjects
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException
import io.reactivex.Single
import timber.log.Timber

class CallHistoryViewModel(
    app: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender)
    : BaseViewModel<Any>(app, dataSource, schedulerProvider) {

    // true when there is no call history to show
    val loading = ObservableBoolean(false)
    val reloadEvent = SingleLiveEvent2<Unit?>()
    val callRequest = SingleLiveEvent2<VoIpData>()
    private val _callHistory = SingleLiveEvent2<List<CallHistoryContact>>()
    val callHistory: LiveData<List<CallHistoryContact>> get() = _callHistory
    private val _longPressPosition = SingleLiveEvent2<Int>()
    val longPressPosition: LiveData<Int> get() = _longPressPosition
    private val _deletedPosition = SingleLiveEvent2<Int>()
    val deletedPosition: LiveData<Int> get() = _deletedPosition

    init {
        observeReloads()
    }

    fun deleteCall(position: Int) {
        // The message id is taken from the currently posted list, so position must index that
        // list; with no list yet, the call does nothing.
        val msgId = callHistory.value?.get(position)?.msgId ?: return
        val single = Single.fromCallable{messageController.deleteMessage(msgId, 0)}
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
        // Because results are observed on the ui scheduler, the position is set directly rather
        // than posted.
        disposables.add(single.subscribe({
            // if command result is OK then set item to delete
            if (it.commandResult == 0) {
                _deletedPosition.value = position
            }
        }, {Timber.e(it)}))
    }

    private fun observeReloads() {
        val sub = EventSubjects.getMessageIdSubject()
            .subscribeOn(schedulerProvider.io())
                .subscribe{
                    loadCallHistory()
                }
        disposables.add(sub)
    }

    fun loadCallHistory() {
        // There is no observeOn here: the success handler runs off the main thread, so the list is
        // posted with postValue.
        val sub = dataSource().loadCallHistory()
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    _callHistory.postValue(it)
                    loading.set(false)
                }, {
                    // Only EmptyResultSetException turns on the empty flag; any other error is
                    // logged and leaves the flag as it was.
                    when(it) {
                        is EmptyResultSetException -> {
                            loading.set(true)
                        }
                        else -> Timber.e(it)
                    }
                })

        disposables.add(sub)
    }

    fun requestCall(conversationId: Long, isVideoCall: Boolean) {
        // Posting keeps this value, which the fragment reads again for the conversation id after a
        // permission grant.
        callRequest.postValue(VoIpData(conversationId,isVideoCall))
    }

    fun postLongPressPosition(position: Int) {
        _longPressPosition.postValue(position)
    }

    fun reload() {
        reloadEvent.call()
    }
}
