/*
 * Holds the state behind the conversation picker and loads its list from the repository.
 * loadConversations runs the query on the io scheduler and delivers on the ui scheduler, then
 * updates empty, conversations and loading. A failure clears loading and posts the internal_error
 * string id. setSharedContent keeps the shared text and files as SharedData for the fragment.
 * onItemAdded turns the item it receives into a start-chat event.
 */
package app.conversation

import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ConversationTuple
import app.chat2.SharedData
import app.listeners.ItemListener
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import timber.log.Timber

class SelectChatViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(application, dataSource, schedulerProvider), ItemListener {

    /**
     * Stays null until setSharedContent runs; the fragment uses this null check to decide between
     * startActivity and startActivityForResult.
     */
    private var sharedData: SharedData? = null
    private val loading = ObservableBoolean(false)
    private val conversations = MutableLiveData<List<ConversationTuple>>()
    private val errorMessage = SingleLiveEvent()
    private val empty = ObservableBoolean(false)
    private val startChatEvent: SingleLiveEvent2<ConversationTuple> = SingleLiveEvent2()

    fun setSharedContent(sharedText: String?, sharedFiles: ArrayList<Parcelable>?) {
        sharedData = SharedData(sharedText, sharedFiles)
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun getConversations(): MutableLiveData<List<ConversationTuple>> {
        return conversations
    }

    fun getErrorMessage(): SingleLiveEvent {
        return errorMessage
    }

    fun getEmpty(): ObservableBoolean {
        return empty
    }

    fun getSharedData(): SharedData? {
        return sharedData
    }

    fun getStartChatEvent(): SingleLiveEvent2<ConversationTuple> {
        return startChatEvent
    }

    private fun loadConversations() {
        // Set before subscribing and reset on both the success and error paths.
        loading.set(true)
        // The subscription is added to the inherited disposables.
        disposables.add(
            dataSource().getAllConversations(true, appContext.getString(R.string.youSubject))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { data: List<ConversationTuple> -> onConversationsLoaded(data) },
                    { e: Throwable ->
                        Timber.e(e)
                        loading.set(false)
                        // The error path leaves conversations and empty untouched, so the last
                        // loaded list stays visible.
                        errorMessage.setValue(R.string.internal_error)
                    }
                ))
    }

    private fun onConversationsLoaded(data: List<ConversationTuple>) {
        // An empty result such as [] sets empty to true; the list is published before loading
        // turns false.
        empty.set(data.size == 0)
        conversations.setValue(data)
        loading.set(false)
    }

    /**
     * Each call starts a new query and does not cancel one still running.
     */
    fun refreshConversations() {
        loadConversations()
    }

    override fun onItemAdded(item: ConversationTuple) {
        startChatEvent.setValue(item)
    }

    /**
     * Removing an item has no effect on this screen.
     */
    override fun onItemRemoved(item: ConversationTuple) {}
}
