/*
 * Runs the conversation actions offered by the bottom sheet through ChatCommandSender and reports
 * the outcome as one-shot events. The request methods first ask the listener to confirm. The
 * confirmed methods wrap the matching sender call in Single.fromCallable, run it on the io
 * scheduler and handle the result on the ui scheduler. Every action fires dismissEvent when it
 * ends, whether it succeeds or fails. A commandResult of zero fires successEvent. A failed clear
 * also posts an error string id, while the other actions either drop a nonzero result or ignore
 * the result entirely.
 */
package app.galtavo

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat2.ConversationTuple
import app.repository.Repository
import app.screen.Screen
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.util2.ErrorStrings
import timber.log.Timber
class GaltaVoViewModel(application: SyranoChatApp
                                    , dataSource: Repository
                                    , schedulerProvider: SchedulerProvider
                                    , private val messageController: ChatCommandSender)
    : BaseViewModel<GaltaVoListener>(application, dataSource, schedulerProvider) {

    /**
     * The mutable events stay private and are exposed below as read-only LiveData, so only this
     * class can fire them.
     */
    private val _dismissEvent: SingleLiveEvent2<Void> = SingleLiveEvent2()
    private val _successEvent: SingleLiveEvent2<Void> = SingleLiveEvent2()
    /**
     * Carries a string resource id that the sheet turns into a toast.
     */
    val errorEvent: SingleLiveEvent = SingleLiveEvent()

    val dismissEvent: LiveData<Void>
        get() = _dismissEvent

    val successEvent: LiveData<Void>
        get() = _successEvent

    // delete conversation
    private fun deleteConversationInBackground(
        conversationId: Long
    ): UICommandResult {
        return messageController.clearDirectConversation(conversationId)
    }

    private fun notifyDismissed(){
        _dismissEvent.call()
    }

    private fun onDeleteConversationResult(result: UICommandResult){
        // Only zero counts as success; any other result of a delete is dropped without an error
        // event.
        if(result.commandResult == 0){
            _successEvent.call()
        }
    }

    // clear history
    private fun clearHistoryInBackground(
        conversationId: Long
    ): UICommandResult {
        return messageController.clearHistory(conversationId)
    }

    private fun notifyDismissedAfterClear(){
        _dismissEvent.call()
    }

    private fun onClearHistoryResult(result: UICommandResult){
        if(result.commandResult == 0){
            _successEvent.call()
        }else{
            // A nonzero code is mapped to a message id for the MAIN_ACTIVITY screen, so the user
            // sees why the clear failed.
            errorEvent.postValue(
                ErrorStrings.getMessageResId(Screen.MAIN_ACTIVITY, result.commandResult)
            )
        }
    }

    // delete group
    private fun deleteGroupInBackground(
        conversationId: Long
    ): UICommandResult {
        return messageController.deleteGroup(conversationId)
    }

    private fun notifyDismissedAfterGroupDelete(){
        _dismissEvent.call()
    }

    // leave group
    private fun leaveGroupInBackground(
        conversationId: Long
    ): UICommandResult {
        return messageController.leaveGroup(conversationId)
    }

    private fun notifyDismissedAfterLeave(){
        _dismissEvent.call()
    }

    // pin to top
    private fun pinConversationInBackground(item: ConversationTuple) : UICommandResult{
        return messageController.setPinToTop(
            item.conversationId,
            if(!item.pinToTop) 1 else 0
        )
    }

    private fun notifyDismissedAfterPin(){
        _dismissEvent.call()
    }

    private fun onPinResult(result: UICommandResult){
        if(result.commandResult == 0){
            _successEvent.call()
        }
    }

    // general methods

    private fun deleteConversation(conversationId: Long){
        // doFinally sits after observeOn, so it runs on the ui scheduler after the result or error
        // callback has returned. Its dismiss therefore follows any successEvent, and it also fires
        // if the subscription is disposed.
        val d = Single.fromCallable {deleteConversationInBackground(conversationId)}
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { notifyDismissed() }
            .subscribe({ this.onDeleteConversationResult(it) }, {Timber.e(it)})
        disposables.add(d)
    }

    fun clearHistory(conversationId: Long){
        val d = Single.fromCallable { clearHistoryInBackground(conversationId) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { notifyDismissedAfterClear() }
            .subscribe({this.onClearHistoryResult(it)}, {Timber.e(it)})
        disposables.add(d)
    }

    private fun deleteGroupAsCreator(conversationId: Long){
        val d = Single.fromCallable{deleteGroupInBackground(conversationId)}
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { notifyDismissedAfterGroupDelete() }
            .subscribe({}, {Timber.e(it)})
        disposables.add(d)
    }

    private fun leaveGroup(conversationId: Long){
        val d = Single.fromCallable {leaveGroupInBackground(conversationId)}
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { notifyDismissedAfterLeave() }
            .subscribe({}, {Timber.e(it)})
        disposables.add(d)
    }

    fun deleteChatItem(item: ConversationTuple){
        // Group conversations are addressed by groupId and direct ones by conversationId. A
        // creator deletes the group, any other member leaves it, and a direct chat uses
        // clearDirectConversation.
        if(item.hasGroup()){
            if(item.groupCreator){
                deleteGroupAsCreator(item.groupId)
            }else{
                leaveGroup(item.groupId)
            }
        }else{
            deleteConversation(item.conversationId)
        }
    }

    fun requestClearHistory(item: ConversationTuple){
        // Only asks the listener to confirm; the clear itself starts when the confirmation calls
        // clearHistory.
        data?.onClearHistory(item.conversationId)
    }

    fun requestDelete(item: ConversationTuple){
       data?.onDeleteConversation(item)
    }

    fun togglePinned(item: ConversationTuple){
        // Unlike clear and delete, the pin toggle runs at once with no confirmation step.
        val single = Single.fromCallable{pinConversationInBackground(item)}
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { notifyDismissedAfterPin() }
            .subscribe({this.onPinResult(it)}, {Timber.e(it)})
        disposables.add(single)
    }
}
