/*
 * Loads active contacts, invited contacts and active groups from the repository on background
 * schedulers. It publishes them as titled sections and group lists through live data, and filters
 * both by a search string. Every value from the message-id subject reloads the contacts. Each load
 * caches the active list, rebuilds sections or first fetches invitees depending on the mode flags,
 * and registers the active contact ids with the chat command sender. Parsed server responses
 * trigger contact or group reloads, and clicks are forwarded to the object held in data.
 */
package app.contacts

import android.os.Handler
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ActiveGroup
import app.chat2.ContactEntry
import app.chat2.ContactSection
import app.chat2.ContactTuple
import app.chat2.PhoneContact
import app.listeners.ContactClickListener
import app.listeners.StatusListener
import app.network.BaseResponse
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.ChatTextUtils
import app.util2.ContactManager
import app.util2.EventSubjects
import chat.ChatEvent
import com.google.gson.Gson
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.Locale
import timber.log.Timber

class ContactListViewModel(
  application: SyranoChatApp,
  dataSource: Repository,
  schedulerProvider: SchedulerProvider,
  private val mGson: Gson,
  private val messageController: ChatCommandSender
) : BaseViewModel<ContactsNavigator>(application, dataSource, schedulerProvider),
  ContactClickListener, StatusListener {

  // ======================= Observable fields =======================
  val loading = ObservableBoolean(false)
  val contactSubject = SingleLiveEvent()
  /**
   * Decides whether a contact load rebuilds sections at once and whether groups are loaded,
   * reposted and filtered.
   */
  val activeContactsMode = ObservableBoolean(false)
  /**
   * When set without active mode, each contact load fetches invited contacts before rebuilding.
   * With neither flag set, sections are never rebuilt.
   */
  val invitedContactsMode = ObservableBoolean(false)
  val emptyState = ObservableBoolean(false)
  val noActiveGroups = ObservableBoolean(false)

  // ======================= LiveData =======================
  val contactSections: MutableLiveData<MutableList<ContactSection<ContactTuple>>> = SingleLiveEvent2()
  val filteredContactSections: MutableLiveData<MutableList<ContactSection<ContactTuple>>> = SingleLiveEvent2()
  val activeGroups: MutableLiveData<MutableList<ActiveGroup>> = SingleLiveEvent2()
  val filteredActiveGroups: MutableLiveData<MutableList<ActiveGroup>> = SingleLiveEvent2()

  // ======================= Data sources =======================
  private var activeContacts: MutableList<ContactTuple> = ArrayList()
  private var invitedContacts: MutableList<ContactTuple> = ArrayList()

  // ======================= Events =======================
  val contactsUpdateEvent = SingleLiveEvent2<Void?>()
  val groupEvent = SingleLiveEvent2<Void?>()
  val phoneContactsEvent = SingleLiveEvent2<Void?>()
  val searchEmpty = SingleLiveEvent2<Boolean?>()

  init {
    // Starts at construction, so contacts reload for as long as the subscription lives in
    // disposables.
    startRefreshTimer()
  }

  private fun startRefreshTimer() {
    // The emitted id is ignored. Any emission only serves as a reload trigger.
    val disposable = EventSubjects.getMessageIdSubject()
      .observeOn(schedulerProvider.io())
      .subscribe { onRefreshTick(it) }
    disposables.add(disposable)
  }

  private fun onRefreshTick(messageId: Long) {
    loadContacts()
  }

  private fun loadContacts() {
    loading.set(true)
    val disposable = dataSource.activeContacts()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .doFinally { onContactsLoadFinished() }
      .subscribe({ onActiveContactsLoaded(it) },
        { Timber.e(it) })
    disposables.add(disposable)
  }

  private fun onContactsLoadFinished() {
    loading.set(false)
  }

  private fun onActiveContactsLoaded(contacts: MutableList<ContactTuple>) {
    // In active mode sections are rebuilt at once. In invited mode the rebuild waits for the
    // invitee fetch, so sections reflect the fresh invitees. Registration runs in every case.
    activeContacts = contacts
    if (activeContactsMode.get()) {
      updateSections()
    } else if (invitedContactsMode.get()) {
      loadInvitedContacts()
    }
    registerActiveContacts()
  }

  private fun loadActiveGroups() {
    val disposable = dataSource.activeGroups()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe({ onActiveGroupsLoaded(it) },
        { Timber.e(it) })
    disposables.add(disposable)
  }

  private fun onActiveGroupsLoaded(activeGroups: MutableList<ActiveGroup>) {
    this.activeGroups.value = activeGroups
    noActiveGroups.set(activeGroups.isEmpty())
  }

  private fun loadInvitedContacts() {
    val disposable = dataSource.invitedContacts()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe({ onInvitedContactsLoaded(it) },
        { Timber.e(it) })
    disposables.add(disposable)
  }

  private fun onInvitedContactsLoaded(contacts: MutableList<ContactTuple>) {
    this.invitedContacts = contacts
    updateSections()
  }

  /**
   * For example, 3 active and 0 invited contacts give one section titled active users. Two empty
   * lists set emptyState and post an empty list.
   */
  private fun updateSections() {
    val combinedList = mutableListOf<ContactSection<ContactTuple>>()
    if (!activeContacts.isEmpty()) {
      combinedList.add(ContactSection(
        appContext.getString(R.string.active_users),
        activeContacts, 1))
    }
    if (invitedContacts.size > 0) {
      combinedList.add(ContactSection(
        appContext.getString(R.string.invited_contacts),
        invitedContacts, 1))
    }
    emptyState.set(combinedList.size == 0)
    contactSections.value = combinedList
  }

  fun fireGroupEvent() {
    groupEvent.call()
  }

  fun firePhoneContactsEvent() {
    phoneContactsEvent.call()
  }

  fun fireContactsUpdate() {
    contactsUpdateEvent.call()
  }

  fun requestPhoneContacts() {
    // When no ContactManager instance exists the callable returns null, which RxJava 2 reports as
    // an error, and it is only logged. There is no observeOn, so the upload runs on the
    // computation thread.
    val disposable = Single.fromCallable<List<PhoneContact>> { phoneContacts }
      .subscribeOn(schedulerProvider.computation())
      .subscribe(
        { phoneContactList: List<PhoneContact> ->
          uploadPhoneContacts(phoneContactList)
        },
        Consumer<Throwable> { t: Throwable? -> Timber.e(t) }
      )
    disposables.add(disposable)
  }

  private val phoneContacts: MutableList<PhoneContact>?
    get() {
      val contactManager = ContactManager.getInstance()
      return contactManager?.loadContacts()
    }

  private fun registerContacts(contactIds: List<String>) {
    // The command call blocks, so it runs on the io scheduler.
    val disposable = Single.fromCallable { registerContactsInBackground(contactIds) }
      .subscribeOn(schedulerProvider.io())
      .subscribe({ uiCommandResult: UICommandResult ->
        onRegisterResult(
          uiCommandResult
        )
      }, { Timber.e(it) })
    disposables.add(disposable)
  }

  private fun registerContactsInBackground(contactIds: List<String>): UICommandResult {
    return messageController.setContactsToUpdateStatus(contactIds)
  }

  private fun onRegisterResult(uiCommandResult: UICommandResult) {
    val commandResult = uiCommandResult.commandResult
  }

  /**
   * Ids are sent as strings, e.g. contacts 12 and 40 become "12" and "40". An empty list sends
   * nothing.
   */
  private fun registerActiveContacts() {
    if (!activeContacts.isEmpty()) {
      val contactIds: MutableList<String> =
        ArrayList(activeContacts.size)
      for (contact in activeContacts) {
        contactIds.add(contact.getContactId().toString())
      }
      registerContacts(contactIds)
    }
  }

  /**
   * Numbers are formatted with the repository's default country code. Nothing is sent when the
   * manager is missing, formatting returns null, or the result is empty.
   */
  private fun uploadPhoneContacts(phoneContacts: List<PhoneContact>) {
    var contactList: List<ContactEntry>? = null
    val contactManager = ContactManager.getInstance()
    if (contactManager != null) {
      contactList = contactManager.formatContacts(phoneContacts,
        dataSource.defaultCountryCode)
    }
    if (contactList == null) {
      return
    }
    if (contactList.size > 0) {
      messageController.loadPhoneContacts(contactList)
    }
  }

  fun resyncContacts() {
    // This is the only path that sends an empty id list, since registerActiveContacts skips empty
    // lists.
    registerContacts(ArrayList())
  }

  fun handleServerResponse(response: String?) {
    val baseResponse = mGson.fromJson(response, BaseResponse::class.java)
    // The event field wins over command when both are set.
    val e = if (baseResponse.event != null) baseResponse.event else baseResponse.command
    when (e) {
      ChatEvent.CONTACT_STATUS -> loadContacts()
      // A no-argument Handler uses the calling thread's looper, so this must run on a looper
      // thread. Group reloads wait 500 ms.
      ChatEvent.REGISTER_GROUP, ChatEvent.DELETE_GROUP -> Handler().postDelayed(
        { loadActiveGroups() }, 500)
      else -> {}
    }
  }

  /**
   * The key has trailing spaces trimmed and is lowercased in the default locale, then matched as a
   * substring. For example, "Ann " becomes "ann" and matches "Joanna".
   */
  fun filterContacts(text: String) {
    var rawSearchKey = text
    rawSearchKey = ChatTextUtils.trimTrailingSpaces(rawSearchKey)
    rawSearchKey = rawSearchKey.lowercase(Locale.getDefault())
    if (TextUtils.isEmpty(rawSearchKey)) {
      // An empty key reposts the unfiltered values so observers show the full lists again. Groups
      // are only reposted in active mode.
      searchEmpty.setValue(false)
      if (activeContactsMode.get()) {
        activeGroups.postValue(activeGroups.value)
      }
      contactSections.postValue(contactSections.value)
    } else {
      val filteredGroups: MutableList<ActiveGroup> = java.util.ArrayList()
      if (activeContactsMode.get()) {
        if (activeGroups.value != null) {
          for (group in activeGroups.value!!) {
            val groupName = group.name.lowercase(Locale.getDefault())
            if (groupName.contains(rawSearchKey)) {
              filteredGroups.add(group)
            }
          }
        }
        // Outside active mode filteredGroups stays empty, so searchEmpty then depends on contacts
        // alone.
        filteredActiveGroups.postValue(filteredGroups)
      }
      val filteredSections: MutableList<ContactSection<ContactTuple>> = java.util.ArrayList()
      if (contactSections.value != null) {
        for (section in contactSections.value!!) {
          val (_, contacts) = section
          // Every matching section is shown under the active users header
          val filteredSection = ContactSection(appContext
            .getString(R.string.active_users), ArrayList<ContactTuple>(), 1)
          for (contact in contacts) {
            val name = contact.visibleName.lowercase(Locale.getDefault())
            if (name.contains(rawSearchKey)) {
              filteredSection.items.add(contact)
            }
          }
          // Sections without a match are dropped. A search matching only invitees still yields one
          // active-users section.
          if (!filteredSection.items.isEmpty()) {
            filteredSections.add(filteredSection)
          }
        }
      }
      filteredContactSections.postValue(filteredSections)
      // True only when no contact and no group matches.
      searchEmpty.value = filteredSections.isEmpty() && filteredGroups.isEmpty()
    }
  }

  override fun onContactClick(contact: ContactTuple) {
    Timber.i("onUserItemClicked: %s", contact.toString())
    // Contacts with both ids open a chat with group id 0. Otherwise local contacts open a profile
    // by description, and the rest are ignored. Nothing happens while data is null.
    if (contact.getConversationId() != null
      && contact.getContactId() != null
    ) {
      if (data != null) {
        data!!.openChat(contact.getConversationId()!!, contact.getContactId()!!, 0)
      }
    } else if (contact.getLocal()) {
      if (data != null) {
        data!!.openProfile(0, 0, contact.description)
      }
    }
  }

  override fun onStatusUpdate(status: ActiveGroup) {
    Timber.i("onActiveGroupItemClick: %s", status.toString())
    if (data != null) {
      // A group opens its conversation with contact id 0 and its group id.
      data!!.openChat(status.conversationId, 0, status.groupId)
    }
  }

  fun refreshAll() {
    loadContacts()
    // Groups are only needed in active mode, matching the filter and repost logic.
    if (activeContactsMode.get()) loadActiveGroups()
  }
}
