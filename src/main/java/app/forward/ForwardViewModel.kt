/*
 * Loads the forward targets, all conversations and the active contacts, as soon as the model is
 * built. It exposes them as LiveData, with ObservableBoolean loading and empty flags for binding.
 * Both loads subscribe on the io scheduler and are kept in disposables. Adding a conversation item
 * or clicking a contact becomes one start-chat triple, which ForwardFragment observes to open the
 * chat.
 */
package app.forward

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ContactTuple
import app.chat2.ConversationTuple
import app.listeners.ContactClickListener
import app.listeners.ItemListener
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import app.logging.Logger2

class ForwardViewModel(context: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(context, dataSource, schedulerProvider), ItemListener, ContactClickListener {

    private fun loadActiveContacts() {

        // The flag goes up before subscribing, and doFinally lowers it on success, error or
        // disposal alike.
        contactsLoading.set(true)
        val disposable = dataSource.activeContacts().subscribeOn(schedulerProvider.io()).doFinally {

            contactsLoading.set(false)

        } .subscribe({
            // empty is true only for a list of size 0, and it reflects contacts alone, not
            // conversations.
            empty.set(it.size==0)
            // Delivered on the io scheduler, so the value is posted.
            this.contactsData.postValue(it)
        },{
            // Errors are only logged, so the LiveData keeps its previous value, which is none on
            // the first load.
            Logger2.error(it)
        })

        disposables.add(disposable)
    }

    private fun loadConversations() {

        conversationsLoading.set(true)

        // observeOn moves results to the ui scheduler, so conversations can be assigned through
        // value directly, unlike the contacts load.
        val disposable = dataSource.getAllConversations(true,appContext.getString(R.string.youSubject)).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { conversationsLoading.set(false) }
            .subscribe(
                {
                    this.conversations.value = it
                },
                {
                    Logger2.error(it)
                })

        disposables.add(disposable)
    }

    val conversationsLoading =  ObservableBoolean(false)
    val contactsLoading = ObservableBoolean(false)
    val conversations: MutableLiveData<List<ConversationTuple>> = MutableLiveData()
    val selection = SingleLiveEvent()
    val empty = ObservableBoolean(false)
    /**
     * Holds conversation id, contact id and group id in that order, as startChat reads them.
     */
    private val startChatEvent = SingleLiveEvent2<Triple<Long, Long, Long>>()

    override fun onItemAdded(item: ConversationTuple) {

            startChatEvent.setValue(
                Triple(
                    item.conversationId,
                    item.contactId,
                    item.groupId
                )
            )
    }

    private val contactsData = MutableLiveData<List<ContactTuple>>()

   /**
    * Property initializers and init blocks run in textual order, so every field the two loaders
    * touch must stay declared above this block; if moved below it, they would still be null when
    * the loads start.
    */
   init {
       loadConversations()
       loadActiveContacts()
   }

    fun getContacts(): LiveData<List<ContactTuple>> = contactsData

    override fun onItemRemoved(item: ConversationTuple) {

    }

    fun getStartChatEvent(): LiveData<Triple<Long,Long,Long>> {

        return startChatEvent
    }

    override fun onContactClick(item: ContactTuple) {

        // A contact carries no group here, so 0 fills the group slot; otherwise the triple is
        // built the same way as in onItemAdded.
        startChatEvent.setValue(Triple(item.conversationId, item.contactId, 0L))
        Logger2.log(item.contactId.toString())
    }
}
