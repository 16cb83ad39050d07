/*
 * Backs the search screen with two flows that both publish into results. When it starts,
 * setForwardMode loads active groups and contacts in parallel and publishes them together once
 * both have arrived, and an empty query republishes that same cached pair. A non-empty query
 * cancels the previous search and zips contacts, chats and, outside forward mode, messages into
 * titled sections. Taps on rows arrive through the listener callbacks, which fire clearEvent and
 * hand identifiers, with the forward flag, to the ChatOpener held as data.
 */
package search

import android.text.TextUtils

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp

import app.base.BaseViewModel
import app.chat2.ActiveGroup
import app.chat2.ChatItem
import app.chat2.ContactSection
import app.chat2.ContactTuple
import app.chat2.ConversationTuple
import app.listeners.StatusListener
import app.listeners.ContactClickListener
import app.listeners.ItemListener
import app.repository.Repository
import app.logging.Logger2
import app.chat.swipe.SingleLiveEvent2

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import app.scheduler.SchedulerProvider

/** A result section; orientation 0 lays its rows out horizontally (RecyclerView.HORIZONTAL), 1 vertically. */
private fun <T> section(title: String, items: List<T>, orientation: Int = 1) = ContactSection(title, items.toMutableList(), orientation)

class SearchViewModel(application: SyranoChatApp,
                      dataSource: Repository,
                      schedulerProvider: SchedulerProvider)
    : BaseViewModel<ChatOpener?>(application, dataSource, schedulerProvider), StatusListener,
        ContactClickListener, ItemListener {

    // Receives every section list the screen shows, whether it comes from the initial load or from
    // a search.
    val results: MutableLiveData<List<ContactSection<*>>> = SingleLiveEvent2()
    private var groupsResult: List<ActiveGroup> = ArrayList()
    private var contactsResult: List<ContactTuple> = ArrayList()
    // Both flags must be true before publishItems runs, so the initial list appears only once
    // groups and contacts are both known.
    private var contactsLoaded = false
    private var groupsLoaded = false
    val clearEvent = SingleLiveEvent2<Void>()
    var loading = ObservableBoolean(false)
        private set
    private var forwardMode = false
    // Holds the latest search so the next query can cancel it. Like every other subscription here,
    // it is also added to disposables.
    private var searchDisposable: Disposable? = null

    // Fires clearEvent, which the fragment answers by hiding the keyboard.
    private fun resetSelection() {
        clearEvent.call()
    }

    // Whichever of the two initial loads finishes second triggers publishItems. A failed load is
    // only logged and leaves its flag false, so nothing is published from this path.
    private fun loadContacts() {
        val disposable: Disposable = dataSource.activeContacts
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                this::onContactsLoaded,
                { throwable -> Logger2.tree.e(throwable)}
            )
        disposables.add(disposable)
    }

    private fun onContactsLoaded(contactTuples1: List<ContactTuple>) {
        contactsLoaded = true
        contactsResult = contactTuples1
        if (groupsLoaded) {
            publishItems()
        }
    }

    private fun loadActiveGroups() {
        val disposable: Disposable = dataSource.activeGroups()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { activeGroups: List<ActiveGroup> -> onActiveGroupsLoaded(activeGroups) },
                { throwable -> Logger2.tree.e(throwable)}
            )
        disposables.add(disposable)
    }

    private fun onActiveGroupsLoaded(activeGroups: List<ActiveGroup>) {
        groupsLoaded = true
        groupsResult = activeGroups
        if (contactsLoaded) {
            publishItems()
        }
    }

    // Groups come first as a horizontal row (orientation 0), and contacts follow in the default
    // vertical layout. An empty list yields no section, so two empty lists publish an empty list.
    // loading is cleared before posting.
    private fun publishItems() {
        val data: MutableList<ContactSection<*>> = ArrayList()
        if (groupsResult.isNotEmpty()) {
            data.add(section(appContext.getString(R.string.active_groups), groupsResult, 0))
        }
        if (contactsResult.isNotEmpty()) {
            data.add(section(appContext.getString(R.string.contacts), contactsResult))
        }
        loading.set(false)
        results.setValue(data)
    }

    // Looks up the tapped message's conversation before opening it. item.id is reused as the
    // conversation id, the conversation supplies the contact and group ids, and item.msgId is
    // passed as the outgoing argument.
    fun onItemClicked(item: ChatItem) {
        Logger2.tree.d(item.toString())
        val disposable: Disposable = dataSource.getConversation(item.id)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { onGroupItemChosen(item, it) },
                { throwable -> Logger2.tree.e(throwable)}
            )
        disposables.add(disposable)
    }

    private fun onGroupItemChosen(item: ChatItem, it: ConversationTuple) {
        resetSelection()
        data?.openChat(
            item.id,
            it.contactId,
            it.groupId,
            item.msgId,
            item.type,
            forwardMode)
    }

    // Disposing the previous search first keeps an older, slower query from overwriting newer
    // results. Empty text restores the initial groups-and-contacts list instead of searching.
    fun search(newText: String) {
        searchDisposable?.dispose()
        if (TextUtils.isEmpty(newText)) {
            publishItems()
            return
        }
        // Forward mode searches only contacts and chats, so message hits are left out.
        if (forwardMode) {
            searchConversations(newText)
        } else {
            searchAll(newText)
        }
    }

    private fun searchAll(newText: String) {
        // zip emits only after all three queries succeed. An error from any one of them is logged,
        // and this query then publishes nothing.
        val disposable: Disposable = Single.zip(
            dataSource.searchContacts(newText),
            dataSource.searchChats(
                appContext.getString(R.string.saved_messages),
                appContext.getString(
                    R.string.youSubject
                ),
                newText
            ),
            dataSource.searchMessages(newText)
        ) { contactsResult: List<ContactTuple>, chatsResult: List<ConversationTuple>, messagesResult: List<ChatItem> -> combineSearchResults(contactsResult, chatsResult, messagesResult) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { data: List<ContactSection<*>> -> postResults(data) },
                { throwable -> Logger2.tree.e(throwable) }
            )
        searchDisposable = disposable
        disposables.add(disposable)
    }

    // Sections appear in a fixed order, contacts, conversations, messages, and each appears only
    // when non-empty. For example, 2 contacts, 0 chats and 5 messages give two vertical sections,
    // Contacts then Messages.
    private fun combineSearchResults(contactTuples: List<ContactTuple>,
                                     conversationTuples: List<ConversationTuple>,
                                     messageItems: List<ChatItem>): List<ContactSection<*>> {
        val data: MutableList<ContactSection<*>> = ArrayList()
        if (contactTuples.isNotEmpty()) {
            data.add(section(appContext.getString(
                R.string.contacts), contactTuples))
        }
        if (conversationTuples.isNotEmpty()) {
            data.add(section(
                appContext.getString(R.string.conversations),
                conversationTuples))
        }
        if (messageItems.isNotEmpty()) {
            data.add(section(
                appContext.getString(R.string.messages),
                messageItems))
        }
        loading.set(data.size == 0)
        return data
    }

    private fun postResults(data: List<ContactSection<*>>) {
        // setValue is used because this subscription observes on the ui scheduler.
        results.setValue(data)
    }

    private fun searchConversations(newText: String) {
        val disposable: Disposable = Single.zip(
            dataSource.searchContacts(newText),
            dataSource.searchChats(
                appContext.getString(R.string.saved_messages),
                appContext.getString(
                    R.string.youSubject
                ),
                newText
            )
        ) { contactTuples1: List<ContactTuple>, conversationTuples1: List<ConversationTuple> -> combineConversations(contactTuples1, conversationTuples1) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { data: List<ContactSection<*>> -> postConversationResults(data) },
                { throwable -> Logger2.tree.e(throwable) }
            )
        searchDisposable = disposable
        disposables.add(disposable)
    }

    // Builds the same sections as combineSearchResults, without the messages section.
    private fun combineConversations(contactTuples1: List<ContactTuple>,
                                     conversationTuples1: List<ConversationTuple>): List<ContactSection<*>> {
        val data: MutableList<ContactSection<*>> = ArrayList()
        if (contactTuples1.isNotEmpty()) {
            data.add(section(appContext.getString(
                R.string.contacts), contactTuples1))
        }
        if (conversationTuples1.isNotEmpty()) {
            data.add(
                section(
                    appContext.getString(
                        R.string.conversations
                    ),
                    conversationTuples1))
        }
        loading.set(data.size == 0)
        return data
    }

    private fun postConversationResults(data: List<ContactSection<*>>) {
        results.setValue(data)
    }

    // Contact rows carry no group, message or type, so zeros and null are passed alongside the
    // contact's conversation and contact ids.
    override fun onContactClick(contactTuple: ContactTuple) {
        Logger2.tree.d(contactTuple.toString())
        resetSelection()
        data?.openChat(contactTuple.conversationId,
            contactTuple.contactId,
            0,
            null,
            0,
            forwardMode)
    }

    // Besides storing the flag, this starts both initial loads, so each call starts another pair
    // of loads.
    fun setForwardMode(forwardMode: Boolean) {
        this.forwardMode = forwardMode
        loadActiveGroups()
        loadContacts()
    }

    // A group row opens its conversation with contactId 0 and the group's own id.
    override fun onStatusUpdate(activeGroup: ActiveGroup) {
        Logger2.tree.d(activeGroup.toString())
        resetSelection()
        data?.openChat(
            activeGroup.conversationId,
            0,
            activeGroup.groupId,
            null,
            0,
            forwardMode)
    }

    // A conversation row passes both its contact id and its group id as stored.
    override fun onItemAdded(conversationTuple: ConversationTuple) {
        resetSelection()
        data?.openChat(
            conversationTuple.conversationId,
            conversationTuple.contactId,
            conversationTuple.groupId,
            null,
            0,
            forwardMode)
    }

    override fun onItemRemoved(conversationTuple: ConversationTuple) {

    }

}
