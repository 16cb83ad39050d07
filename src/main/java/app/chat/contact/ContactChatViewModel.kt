package app.chat.contact

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.r_2
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.Contact
import app.chat2.ContactPresence
import app.chat2.VoIpData
import app.network.ContactEventResponse
import app.network.BaseResponse
import app.repository.Repository
import api.params.ContactUpdateEvent
import app.screen.Screen
import app.util2.ErrorStrings
import app.util2.EventSubjects
import chat.ChatEvent
import com.google.gson.Gson
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException
import schedulers.SchedulerProvider
import pc.o_2
import pc.p_2
import sc.b_2
import we.a_2

class ContactChatViewModel(
    application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender,
    private val mGson: Gson
) : BaseViewModel<ContactProfileView>(application, dataSource, schedulerProvider) {

    val loading = ObservableBoolean(false)
    val currentContact = SingleLiveEvent2<ContactPresence>()
    val contactNameEvent = SingleLiveEvent2<String>()
    val selectedContactId = SingleLiveEvent2<Long>()
    val errorEvent = SingleLiveEvent()
    val contactLoaded = ObservableBoolean(false)
    val inviteVisible = ObservableBoolean(false)
    val notSelf = ObservableBoolean(false)
    val busy = SingleLiveEvent2<Boolean>()
    private val titleValue = r_2<String>()
    val title: LiveData<String> get() = titleValue

    private val inviteRequestEvent = SingleLiveEvent2<VoIpData>()

    val inviteRequest: LiveData<VoIpData> get() = inviteRequestEvent

    private val backEvent = SingleLiveEvent2<Unit>()
    val backEventLive: r_2<Unit> = backEvent

    private val refreshEvent = SingleLiveEvent2<Unit>()
    val refreshEventLive: r_2<Unit> = refreshEvent


    /**
     * These subscriptions start at construction, so ids published on contactIdSubject load a
     * contact even before initContact is called.
     */
    init {
        observeContactEvents()
        loadCurrentUser()
        observeContactChanges()
    }

    override fun onViewReady() {
    }

    private fun loadUnknownContact(contactId: Long) {
        loading.set(true)
        disposables.b(
            dataSource.getUnknownContact(contactId)
                .q(schedulerProvider.io())
                .d { loading.set(false) }
                .o(
                    { contact ->
                        currentContact.l(contact)
                        // Unlike loadContact, which sets contactLoaded to true, this stays false
                        // for an unknown contact.
                        contactLoaded.set(false)
                        // With no cached current user, this is true for any id.
                        notSelf.set(BaseViewModel.currentUser?.contactId != contactId)
                        busy.l(false)
                    },
                    { a_2.c(it) })
        )
    }

    private fun loadContact(contactId: Long) {
        disposables.b(
            dataSource.getContactModel(contactId)
                .q(schedulerProvider.io())
                .o({ contact ->
                    currentContact.l(contact)
                    contactLoaded.set(true)
                }, { throwable ->
                    if (throwable is EmptyResultSetException) {
                        // A contact missing from the store falls back to the unknown-contact
                        // lookup. Any other error is dropped and nothing is reloaded.
                        loadUnknownContact(contactId)
                    }
                })
        )
    }

    private fun createInvitedContact(name: String?, phone: String?) {
        val contact = ContactPresence()
        contact.name = name
        contact.phone = phone
        currentContact.l(contact)
        notSelf.set(true)
    }

    private fun observeContactChanges() {
        val onCallLinkRemovedDisposable = EventSubjects
            .contactRefreshSubject
            .B(schedulerProvider.io())
            .x { contactId ->
                if (currentContact.getValue()?.contactId == contactId)
                    refreshEvent.l(Unit)
            }
        disposables.b(onCallLinkRemovedDisposable)
    }

    private fun observeContactEvents() {
        disposables.b(
            EventSubjects.contactIdSubject
                .B(schedulerProvider.io())
                .y({ contactId -> loadContact(contactId) }, { a_2.c(it) })
        )
    }

    fun initContact(contactId: Long) {
        a_2.h("initContact: mContactId = %d", contactId)
        loadContact(contactId)
        // Besides the local load, a request for the same id is sent through
        // messageController.requestContacts.
        inviteContactId(contactId)
    }

    private fun loadCurrentUser() {
        // The current user is cached in BaseViewModel and fetched only when absent. On failure it
        // stays null and the progress indicator is hidden.
        if (BaseViewModel.currentUser == null) {
            fetchCurrentUser().b(object : p_2<Contact> {
                override fun a(item: Contact) {
                    BaseViewModel.currentUser = item
                }

                override fun c(e: Throwable) {
                    view?.hideProgress()
                }

                override fun b(d: b_2) {
                }
            })
        }
    }

    fun showMessage(phone: String?) {
        // A null phone does nothing.
        phone?.let { view?.onPhotoUpdated(it, false) }
    }

    private fun updateBlockedState(contact: ContactPresence) {
        // update UI immediately
        contact.muted = !contact.muted
        busy.l(contact.muted.not())
    }

    fun toggleBlock(contact: ContactPresence) {
        // The flag is flipped before the command is built, so the value sent is the new state: 1
        // when muted, 0 otherwise.
        updateBlockedState(contact)
        disposables.b(
            o_2.i {
                messageController
                    .setContactMuted(contact.contactId, if (contact.muted) 1 else 0)
            }
                .q(schedulerProvider.io())
                .l(schedulerProvider.ui())
                .o(
                    {
                        when (it.commandResult) {
                            0 -> EventSubjects.callIdSubject.g(contact.contactId)
                            else -> {
                                errorEvent.o(R.string.internal_error)
                                // Flipping muted a second time undoes the change made before the
                                // command was sent, so a nonzero commandResult leaves the contact
                                // as it was.
                                updateBlockedState(contact)
                            }
                        }
                    },
                    {
                        a_2.c(it)
                    })
        )
    }

    fun setInviteMode(inviteMode: Boolean) {
        // Falls back to 0 when no contact is loaded.
        val data = VoIpData(
            currentContact.getValue()?.lastSeenTimestamp ?: 0L,
            inviteMode
        )
        inviteRequestEvent.l(data)
    }

    fun onBackPressed(): Boolean {
        backEvent.call()
        // Always returns false.
        return false
    }

    fun selectContact(contact: ContactPresence) {
        if (contact.muted)
            return
        selectedContactId.o(contact.contactId)
    }

    fun openContactProfile() {
        currentContact.getValue()?.let {
            view?.showContactDetails(it.contactId, it.name, it.phone)
        }
    }

    fun removeContact() {
        currentContact.getValue()?.let { contact ->
            loading.set(true)
            disposables.b(o_2.i { messageController.deleteContact(contact.contactId) }
                .q(schedulerProvider.io())
                .l(schedulerProvider.ui())
                .d { loading.set(false) }
                .o({
                    when (it.commandResult) {
                        // The view is finished only when the delete reports commandResult 0;
                        // otherwise an error is shown and the contact stays.
                        0 -> view?.finishView()
                        else -> errorEvent.o(R.string.internal_error)
                    }
                }, { a_2.c(it) }
                ))
        }
    }

    fun startCall() {
        currentContact.getValue()?.let {
            view?.onMemberRemoved(it.contactId, 0)
        }
    }

    fun toggleNotifications(contact: ContactPresence) {
        // Muted contacts are left unchanged and no request is sent.
        if (contact.muted)
            return
        // The flag is toggled before sending, so the request carries the new state: favorite true
        // sends 1, false sends 0.
        contact.favorite = contact.favorite.not()
        disposables.b(
            o_2.i {
                messageController
                    .setContactFavorite(contact.lastSeenTimestamp, if (contact.favorite) 1 else 0)
            }
                .q(schedulerProvider.io())
                .l(schedulerProvider.ui())
                .o({
                    when (it.commandResult) {
                        0 -> {
                        }
                        else -> {
                            errorEvent.o(R.string.internal_error)
                            // Undoes the favorite toggle made before the request; only
                            // commandResult 0 keeps the new value.
                            contact.favorite = contact.favorite.not()
                        }
                    }
                }, { a_2.c(it) }
                ))
    }

    fun inviteSingleContact(contact: ContactPresence) {
        val ids = ArrayList<String>()
        ids.add(contact.contactId.toString())
        loading.set(true)
        disposables.b(
            o_2.i { messageController.inviteContacts(ids) }
                .q(schedulerProvider.io())
                .d { loading.set(false) }
                .o(
                    {
                        when (it.commandResult) {
                            0 -> {
                                titleValue.l(contact.phone)
                            }
                            else -> {
                                // A nonzero result is turned into a message specific to the
                                // CONTACT_PROFILE screen.
                                errorEvent.l(ErrorStrings.instance.getErrorMessage(Screen.CONTACT_PROFILE, it.commandResult))
                            }
                        }
                    },
                    { a_2.c(it) }
                ))
    }

    fun submitInvites() {
        // Sends the request with an empty id list.
        inviteContacts(ArrayList())
    }

    fun onServerResponse(response: String) {
        val baseResponse = mGson.fromJson(response, BaseResponse::class.java)
        // content wins and type is used only when content is null. The response is parsed a second
        // time below, as ContactEventResponse, to read the params.
        when (baseResponse.content ?: baseResponse.type) {
            ChatEvent.CONTACT_STATUS,
            ChatEvent.EDIT_CONTACT_PHOTO,
            ChatEvent.DELETE_CONTACT_PHOTO,
            ChatEvent.EDIT_CONTACT_INFO -> {
                // Only these four event kinds reload the contact; every other kind is ignored.
                reloadIfCurrent(mGson.fromJson(response, ContactEventResponse::class.java).params)
            }
            else -> {
            }
        }
    }

    private fun reloadIfCurrent(params: ContactUpdateEvent) {
        // The reload happens only when the event is about the contact on screen; events for other
        // contacts are dropped.
        params.contactId.let { contactId ->
            if (currentContact.getValue()?.contactId == contactId) {
                loadContact(contactId)
            }
        }
    }

    fun openOrInviteContact(contact: ContactPresence) {
        if (contact.muted)
            return
        contactNameEvent.o(contact.phone)
    }

    fun inviteCurrentContact() {
        // busy is set even when there is no current contact. Only the success paths of
        // loadUnknownContact and inviteByPhone set it back to false.
        busy.l(true)
        currentContact.value?.let { contact ->
            val contactId = contact.contactId
            // A contact with no id is known only by phone, so it is looked up as an invited
            // contact; otherwise it is reloaded by id.
            if (contactId == null)
                inviteByPhone(contact.phone, contact.name)
            else
                loadContact(contactId)
        }
    }

    fun syncCurrentContact() {
        currentContact.value?.let {
            inviteContactId(it.contactId)
        }
    }

    private fun inviteContactId(contactId: Long?) {
        contactId?.let {
            // A single id is sent, as a string.
            val ids = ArrayList<String>(1)
            ids.add(contactId.toString())
            inviteContacts(ids)
        }
    }

    fun onBackChatClicked(contactId: Long, chatId: Long) {
        a_2.h("onBackChatClicked")
        view?.openChat(contactId, chatId, 0L)
    }

    fun inviteByPhone(phone: String?, name: String?) {
        loading.set(true)
        disposables.b(
            dataSource.getInvitedContact(phone)
                .q(schedulerProvider.io())
                .d { loading.set(false) }
                .o(
                    { contact ->
                        currentContact.l(contact)
                        contactLoaded.set(false)
                        inviteVisible.set(true)
                        notSelf.set(false)
                        busy.l(false)
                    },
                    { throwable ->
                        if (throwable is EmptyResultSetException) {
                            // Nothing is stored for this phone, so a local contact is built from
                            // the given name and phone. Other errors leave the current contact
                            // untouched.
                            createInvitedContact(name, phone)
                        }
                    })
        )
    }

    private fun inviteContacts(contactIds: List<String>) {
        disposables.b(o_2.i { messageController.requestContacts(contactIds) }
            .q(schedulerProvider.io())
            .n { }
        )
    }
}
