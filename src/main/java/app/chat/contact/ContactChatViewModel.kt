/*
 * Drives a contact profile screen. It loads one contact into currentContact, exposes loading and
 * visibility flags for data binding, and sends block, mute, delete and invite commands through the
 * command sender on the io scheduler. Construction subscribes to the contact-id and call-id event
 * subjects and fetches the active user when none is cached. A contact load tries the stored
 * contact first and falls back to the unknown-contact lookup; a phone invite tries the
 * invited-contact lookup and falls back to a locally built contact. Server JSON responses reload
 * the shown contact when a contact event names it.
 */
package app.chat.contact

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import app.scheduler.SchedulerProvider
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import timber.log.Timber
class ContactChatViewModel(
    application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender,
    private val mGson: Gson
) : BaseViewModel<ContactProfileView>(application, dataSource, schedulerProvider) {

    /**
     * Each request that sets this to true clears it in doFinally, so it drops on success, on
     * error, or when the subscription is disposed.
     */
    val loading = ObservableBoolean(false)
    val currentContact = SingleLiveEvent2<ContactPresence>()
    val contactNameEvent = SingleLiveEvent2<String>()
    val selectedContactId = SingleLiveEvent2<Long>()
    val errorEvent = SingleLiveEvent()
    /**
     * This is true only after a stored-contact load succeeds. The unknown and invited lookups set
     * it to false.
     */
    val contactLoaded = ObservableBoolean(false)
    val inviteVisible = ObservableBoolean(false)
    /**
     * The unknown lookup sets this by comparing the id with the cached current user. A successful
     * invited lookup sets it to false, and the locally built contact sets it to true.
     */
    val notSelf = ObservableBoolean(false)
    /**
     * inviteCurrentContact posts true at its start, and a successful unknown or invited lookup
     * posts false. updateBlockedState posts the negation of the new muted value.
     */
    val busy = SingleLiveEvent2<Boolean>()
    private val titleValue = MutableLiveData<String>()
    val title: LiveData<String> get() = titleValue

    private val inviteRequestEvent = SingleLiveEvent2<VoIpData>()

    val inviteRequest: LiveData<VoIpData> get() = inviteRequestEvent

    private val backEvent = SingleLiveEvent2<Unit>()
    /**
     * This is exposed as MutableLiveData rather than LiveData, so code outside the class can also
     * set it.
     */
    val backEventLive: MutableLiveData<Unit> = backEvent

    private val refreshEvent = SingleLiveEvent2<Unit>()
    val refreshEventLive: MutableLiveData<Unit> = refreshEvent


    /**
     * All three run at construction, so contact-id subject emissions and the current-user fetch do
     * not wait for initContact.
     */
    init {
        observeContactEvents()
        loadCurrentUser()
        observeContactChanges()
    }

    fun onViewReady() {
    }

    private fun loadUnknownContact(contactId: Long) {
        loading.set(true)
        disposables.add(
            dataSource.getUnknownContact(contactId)
                .subscribeOn(schedulerProvider.io())
                .doFinally { loading.set(false) }
                .subscribe(
                    { contact ->
                        currentContact.postValue(contact)
                        contactLoaded.set(false)
                        // If the current user is not cached yet, the null id never equals
                        // contactId, so the contact counts as not self.
                        notSelf.set(BaseViewModel.currentUser?.contactId != contactId)
                        busy.postValue(false)
                    },
                    { Timber.e(it) })
        )
    }

    private fun loadContact(contactId: Long) {
        disposables.add(
            dataSource.getContactModel(contactId)
                .subscribeOn(schedulerProvider.io())
                .subscribe({ contact ->
                    currentContact.postValue(contact)
                    contactLoaded.set(true)
                }, { throwable ->
                    if (throwable is EmptyResultSetException) {
                        // A contact missing from the store falls back to the unknown-contact
                        // lookup. Any other error is logged and reported, and nothing is reloaded.
                        loadUnknownContact(contactId)
                    } else {
                        Timber.e(throwable)
                        // errorEvent carries a string resource id, not text.
                        errorEvent.postValue(R.string.internal_error)
                    }
                })
        )
    }

    /**
     * Used when the invited lookup finds nothing. The contact gets only a name and a phone from
     * this code, so it has no id to load or invite by.
     */
    private fun createInvitedContact(name: String?, phone: String?) {
        val contact = ContactPresence()
        contact.name = name
        contact.phone = phone
        currentContact.postValue(contact)
        notSelf.set(true)
    }

    private fun observeContactChanges() {
        val onCallLinkRemovedDisposable = EventSubjects
            .getCallIdSubject()
            .subscribeOn(schedulerProvider.io())
            .subscribe { contactId ->
                if (currentContact.getValue()?.contactId == contactId)
                    // toggleBlock emits the contact id on this subject after a successful block
                    // command, so blocking the shown contact leads to a refresh event.
                    refreshEvent.postValue(Unit)
            }
        disposables.add(onCallLinkRemovedDisposable)
    }

    private fun observeContactEvents() {
        disposables.add(
            EventSubjects.getContactIdSubject()
                .subscribeOn(schedulerProvider.io())
                .subscribe({ contactId -> loadContact(contactId) }, { Timber.e(it) })
        )
    }

    /**
     * The load and the status-update request are separate async calls, so their completion order
     * is not fixed.
     */
    fun initContact(contactId: Long) {
        Timber.d("initContact: mContactId = %d", contactId)
        loadContact(contactId)
        inviteContactId(contactId)
    }

    private fun loadCurrentUser() {
        // The fetch runs only when no user is cached. On error it hides progress and leaves the
        // cache null.
        if (BaseViewModel.currentUser == null) {
            activeUserObservable.subscribe(object : SingleObserver<Contact> {
                override fun onSuccess(item: Contact) {
                    BaseViewModel.currentUser = item
                }

                override fun onError(e: Throwable) {
                    data?.hideProgress()
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }
    }

    fun showMessage(phone: String?) {
        phone?.let { data?.onPhotoUpdated(it, false) }
    }

    /**
     * This is called once before the request and again on failure to undo the change. Example:
     * muted false becomes true and busy posts false; a failure flips muted back to false and busy
     * posts true.
     */
    private fun updateBlockedState(contact: ContactPresence) {
        // update UI immediately
        contact.muted = !contact.muted
        busy.postValue(contact.muted.not())
    }

    fun toggleBlock(contact: ContactPresence) {
        updateBlockedState(contact)
        disposables.add(
            Single.fromCallable {
                // The flag sent is the muted value after the flip: 1 means now muted. A null
                // contactId throws inside fromCallable, which reaches the error branch and reverts
                // the flip.
                messageController
                    .blockContact(contact.contactId!!, if (contact.muted) 1 else 0)
            }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        // A commandResult of 0 means success. Any other value shows an error and
                        // reverts the optimistic toggle.
                        when (it.commandResult) {
                            0 -> EventSubjects.getCallIdSubject().onNext(contact.contactId)
                            else -> {
                                // setValue is used here because observeOn(ui) delivers results on
                                // the ui scheduler.
                                errorEvent.setValue(R.string.internal_error)
                                updateBlockedState(contact)
                            }
                        }
                    },
                    {
                        Timber.e(it)
                        errorEvent.setValue(R.string.internal_error)
                        updateBlockedState(contact)
                    })
        )
    }

    fun setInviteMode(inviteMode: Boolean) {
        // If no contact is shown, the first argument falls back to 0.
        val data = VoIpData(
            currentContact.getValue()?.lastSeenTimestamp ?: 0L,
            inviteMode
        )
        inviteRequestEvent.postValue(data)
    }

    fun onBackPressed(): Boolean {
        backEvent.call()
        // The back event is posted, and the method always returns false.
        return false
    }

    fun selectContact(contact: ContactPresence) {
        // Muted contacts are ignored here, as they are in toggleNotifications and
        // openOrInviteContact.
        if (contact.muted)
            return
        selectedContactId.setValue(contact.contactId)
    }

    fun openContactProfile() {
        currentContact.getValue()?.let {
            data?.showContactDetails(it.contactId, it.name, it.phone)
        }
    }

    fun removeContact() {
        currentContact.getValue()?.let { contact ->
            loading.set(true)
            // On success the view is finished. A non-zero result shows an error, while a thrown
            // error is only logged.
            disposables.add(Single.fromCallable { messageController.deleteContact(contact.contactId) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doFinally { loading.set(false) }
                .subscribe({
                    when (it.commandResult) {
                        0 -> data?.finishView()
                        else -> errorEvent.setValue(R.string.internal_error)
                    }
                }, { Timber.e(it) }
                ))
        }
    }

    fun startCall() {
        currentContact.getValue()?.let {
            data?.onMemberRemoved(it.contactId, 0)
        }
    }

    fun toggleNotifications(contact: ContactPresence) {
        if (contact.muted)
            return
        // favorite is flipped before the request and flipped back on a non-zero result or an
        // error, so the UI shows the change at once.
        contact.favorite = contact.favorite.not()
        disposables.add(
            Single.fromCallable {
                messageController
                    .muteNotifications(contact.lastSeenTimestamp, if (contact.favorite) 1 else 0)
            }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    when (it.commandResult) {
                        0 -> {
                        }
                        else -> {
                            errorEvent.setValue(R.string.internal_error)
                            contact.favorite = contact.favorite.not()
                        }
                    }
                }, {
                    Timber.e(it)
                    errorEvent.setValue(R.string.internal_error)
                    contact.favorite = contact.favorite.not()
                }
                ))
    }

    fun inviteSingleContact(contact: ContactPresence) {
        val ids = ArrayList<String>()
        ids.add(contact.contactId.toString())
        loading.set(true)
        // There is no observeOn here, so results arrive on the io scheduler and LiveData is
        // updated with postValue.
        disposables.add(
            Single.fromCallable { messageController.invitePhoneContacts(ids) }
                .subscribeOn(schedulerProvider.io())
                .doFinally { loading.set(false) }
                .subscribe(
                    {
                        when (it.commandResult) {
                            0 -> {
                                // On success, the title shows the invited contact's phone.
                                titleValue.postValue(contact.phone)
                            }
                            else -> {
                                // A non-zero result is mapped to a message resource for the
                                // contact profile screen.
                                errorEvent.postValue(ErrorStrings.getMessageResId(Screen.CONTACT_PROFILE, it.commandResult))
                            }
                        }
                    },
                    { Timber.e(it) }
                ))
    }

    fun submitInvites() {
        // This sends an empty id list to setContactsToUpdateStatus.
        inviteContacts(ArrayList())
    }

    fun onServerResponse(response: String) {
        // The response is parsed twice. It is read first as BaseResponse to get the event, or the
        // command when event is null. The four contact events are then parsed again as
        // ContactEventResponse, and other events are ignored.
        val baseResponse = mGson.fromJson(response, BaseResponse::class.java)
        when (baseResponse.event ?: baseResponse.command) {
            ChatEvent.CONTACT_STATUS,
            ChatEvent.EDIT_CONTACT_PHOTO,
            ChatEvent.DELETE_CONTACT_PHOTO,
            ChatEvent.EDIT_CONTACT_INFO -> {
                reloadIfCurrent(mGson.fromJson(response, ContactEventResponse::class.java).params)
            }
            else -> {
            }
        }
    }

    private fun reloadIfCurrent(params: ContactUpdateEvent) {
        // A null id, or an id that differs from the shown contact, causes no reload.
        params.contactId?.let { contactId ->
            if (currentContact.getValue()?.contactId == contactId) {
                loadContact(contactId)
            }
        }
    }

    fun openOrInviteContact(contact: ContactPresence) {
        if (contact.muted)
            return
        contactNameEvent.setValue(contact.phone)
    }

    fun inviteCurrentContact() {
        busy.postValue(true)
        // A contact without an id is looked up by phone and name. Otherwise it is reloaded through
        // the stored-contact path.
        currentContact.value?.let { contact ->
            val contactId = contact.contactId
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
        // The id is wrapped as a one-element string list. A null id sends nothing.
        contactId?.let {
            val ids = ArrayList<String>(1)
            ids.add(contactId.toString())
            inviteContacts(ids)
        }
    }

    fun onBackChatClicked(contactId: Long, chatId: Long) {
        Timber.d("onBackChatClicked")
        data?.openChat(contactId, chatId, 0L)
    }

    /**
     * Starts the invited-contact lookup by phone. A successful result shows the invite controls
     * and is treated as the user's own contact.
     */
    fun inviteByPhone(phone: String?, name: String?) {
        loading.set(true)
        disposables.add(
            dataSource.getInvitedContact(phone)
                .subscribeOn(schedulerProvider.io())
                .doFinally { loading.set(false) }
                .subscribe(
                    { contact ->
                        currentContact.postValue(contact)
                        contactLoaded.set(false)
                        inviteVisible.set(true)
                        notSelf.set(false)
                        busy.postValue(false)
                    },
                    { throwable ->
                        if (throwable is EmptyResultSetException) {
                            // Only an empty result builds a local contact. Other errors just clear
                            // loading through doFinally.
                            createInvitedContact(name, phone)
                        }
                    })
        )
    }

    private fun inviteContacts(contactIds: List<String>) {
        // The command result is discarded, and errors are only logged.
        disposables.add(Single.fromCallable { messageController.setContactsToUpdateStatus(contactIds) }
            .subscribeOn(schedulerProvider.io())
            .subscribe({ }, { Timber.e(it) })
        )
    }
}
