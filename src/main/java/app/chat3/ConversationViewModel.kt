/*
 * Backs the conversation list screen: it loads conversations, the active user and a short list of
 * recent groups and contacts from the Repository, and exposes them as data-binding observables and
 * LiveData. Phone contacts are read, formatted and registered through ChatCommandSender, and then
 * the recent items and counts are reloaded. JSON strings passed to handleServerEvent trigger a
 * conversations reload or a contact status lookup. EventSubjects streams subscribed in init feed
 * typing, recording, connection, progress and unread-count state. Every subscription goes into
 * disposables, and calls back to the screen go through data, the ConversationView.
 */
package app.chat3

import android.text.BidiFormatter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ChatItem2
import app.chat2.Contact
import app.chat2.ContactTuple
import app.chat2.ContactsAndGroups
import app.chat2.ConversationTuple
import app.chat2.ActiveGroup
import app.chat2.PhoneContact
import app.listeners.ItemListener
import app.network.BaseResponse
import app.network.ContactEventResponse
import app.network.NewMessageResponse
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.AudioServiceController
import app.util2.ContactManager
import app.util2.ErrorStrings
import app.util2.EventSubjects
import app.util2.PhoneFormatter
import com.google.gson.Gson
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.AudioService
import chat.ChatEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.ArrayList

/**
 * Also serves as the list's ItemListener, so item callbacks from the adapter reach itemSelectEvent
 * or the view.
 */
class ConversationViewModel(context: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider, private val mMessageController: ChatCommandSender, private val mGson: Gson, private val audioHelper: AudioServiceController) : BaseViewModel<ConversationView>(context, dataSource, schedulerProvider), ItemListener {

    val loading = ObservableBoolean(false)
    val initialLoad = ObservableBoolean(true)
    val noConversations = ObservableBoolean(false)
    val refreshingContacts = ObservableBoolean(false)
    /**
     * Stays at INVALID_COUNT (-1) until a contact registration or a recent-items load sets a real
     * number, so "not yet known" can be told apart from zero.
     */
    val contactCount = ObservableInt(INVALID_COUNT)
    val groupCount = ObservableInt(0)

    val registrationFailed = ObservableBoolean(false)

    /**
     * Cleared ten seconds after a recent-items load by scheduleAutoRefresh, or at once by
     * stopAutoRefresh.
     */
    val autoRefresh = ObservableBoolean(false)

    val recentItems = MutableLiveData<List<ContactsAndGroups>>()
    val itemSelectEvent = SingleLiveEvent2<ConversationTuple>()
    val dismissEvent = SingleLiveEvent2<Void?>()

    val rawEvents = SingleLiveEvent()
    val conversations = MutableLiveData<List<ConversationTuple>>()
    val activeUser2 = MutableLiveData<Contact>()
    private val resetEvent = MutableLiveData<Any>()
    private val typing = MutableLiveData<Boolean>()
    private val recording = MutableLiveData<Boolean>()
    private val connectionActive = MutableLiveData<Boolean>()
    val messageStatuses = ObservableField<ChatItem2>()
    private val progress = MutableLiveData<Float>()
    private val unreadCountEvent = SingleLiveEvent2<Int>()

    /**
     * Read-only views of the private MutableLiveData fields, so only this class can post values to
     * them.
     */
    val resetState: LiveData<Any> get() = resetEvent
    val typingState: LiveData<Boolean> get() = typing
    val recordingState: LiveData<Boolean> get() = recording
    val connectionState: LiveData<Boolean> get() = connectionActive
    val progressState: LiveData<Float> get() = progress
    val unreadCountState: LiveData<Int> get() = unreadCountEvent

    /**
     * The active user is requested before the event streams are subscribed; each subscription is
     * kept in disposables until the view model is cleared.
     */
    init {
        ObservableField(dataSource.defaultCountryCode)
        loadActiveUser2()
        subscribeUnreadCount()
        subscribeEvents()
    }

    private fun onProgressUpdated(f: Float?) {
        progress.postValue(f)
    }

    private fun onTimerTick(l: Long?) {
        reloadContacts()
    }

    private fun onTypingChanged(b: Boolean?) {
        typing.postValue(b)
    }

    private fun onRecordingChanged(b: Boolean?) {
        recording.postValue(b)
    }


    private fun onMessageStatusChanged(d: ChatItem2) {
        messageStatuses.set(d)
    }

    private fun onNetworkChanged(b: Triple<Int, Int, Boolean>?) {
        // Only the Boolean in the third slot of the triple is used; a null triple throws at the
        // !!.
        connectionActive.postValue(b!!.third)
    }

    // the newest load wins: an older one still running would overwrite it with an older list
    private var conversationsLoad: io.reactivex.disposables.Disposable? = null

    /**
     * Any earlier load still in flight is disposed first, so only the latest result reaches
     * conversations. On error the spinner is cleared and the previous list is kept.
     */
    private fun loadConversations(showLoading: Boolean) {
        if (showLoading)
            loading.set(true)
        conversationsLoad?.dispose()

        val d = dataSource().getAllConversations(false, appContext.getString(R.string.youSubject))
                .toObservable()
                .flatMap {
                    Observable.fromIterable(it)
                }
                .flatMap {
                    val systemConversation = it
                    if (systemConversation.verified == true) {
                        // system conversations get a generated preview text
                        systemConversation.lastMsgPreview = BidiFormatter.getInstance().unicodeWrap(formatLastMessage(systemConversation.lastMsgPreview, systemConversation.lastMsgText))
                    }

                    Observable.just(it)
                }.toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribe({
                    // An empty result sets noConversations, which lets the screen show its empty
                    // state.
                    noConversations.set(it.isEmpty())
                    conversations.value = it
                    loading.set(false)
                }, { e ->
                    loading.set(false)
                    Timber.e(e)
                })
        // Kept so that the next call can dispose this load.
        conversationsLoad = d
        disposables.add(d)
    }

    /**
     * The user is fetched only once and cached in the static BaseViewModel.activeUser. Both
     * branches use apply on that shared instance, so its phone field is overwritten with the
     * international format before it is posted.
     */
    private fun loadActiveUser2() {
        if (BaseViewModel.activeUser == null) {
            val d = activeUserObservable.subscribe({ a ->
                BaseViewModel.activeUser = a
                activeUser2.postValue(BaseViewModel.activeUser?.apply {
                    this.phone = PhoneFormatter.formatInternationalNumber(this.phone, dataSource().defaultCountryCode, dataSource().countryList)
                })
            }, {
                // On failure null is posted, so observers of activeUser2 see no user rather than a
                // stale one.
                e -> activeUser2.postValue(null)
                Timber.w(e)
            })
            disposables.add(d)
        } else {
            activeUser2.postValue(BaseViewModel.activeUser?.apply {
                this.phone = PhoneFormatter.formatInternationalNumber(this.phone, dataSource().defaultCountryCode, dataSource().countryList)
            })
        }
    }

    /**
     * Groups and contacts are zipped into one list of at most three entries, groups first.
     * Example: 2 groups and 5 contacts give both groups plus the first contact, groupCount 2 and
     * contactCount 5. This replaces any count set earlier from the registration result.
     */
    private fun loadRecentItems() {
        val singles = dataSource().groups
        val chats = dataSource().getContacts()
        var count = 0
        val d = Single.zip(singles, chats, BiFunction<List<ActiveGroup>, List<ContactTuple>, List<ContactsAndGroups>> { t1, t2 ->
            val result = arrayListOf<ContactsAndGroups>()

            groupCount.set(t1.size)

            // at most three entries in total, groups first
            for (b in t1) {
                if (count >= 3)
                    break

                val item = ContactsAndGroups(
                    b.id, null, b.photo, b.title
                )
                result.add(item)
                count++
            }

            for (m in t2) {
                if (count >= 3)
                    break

                val item = ContactsAndGroups(
                    null, m.contactId, m.contactPicture, m.visibleName
                )
                result.add(item)
                count++
            }

            contactCount.set(t2.size)

            return@BiFunction result
        }).subscribe(
            {
                recentItems.postValue(it)
                // The auto-refresh timer starts only after new items have been posted.
                scheduleAutoRefresh()
            },
            { e -> Timber.e(e) })

        disposables.add(d)
    }

    private fun onContactUpdated(m: ContactTuple?) {
        // Opens the user's own chat with messageId 0.
        data?.openChat(m!!.conversationId, m.contactId, 0L)
    }

    private fun loadContactShortInfo(l: Long?) {
        // If the status is "online" (case ignored), the matching conversation's typing flag is set
        // in place. No new list is posted, so observers of conversations are not notified.
        val d = dataSource().getShortContact(l!!)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ m ->
                    val o = findConversation(l)
                    if (o != null) {
                        o.typing = m!!.status.equals("online", true)
                    }
                }, { e -> Timber.e(e) })

        disposables.add(d)
    }

    /**
     * Called from timer ticks, refreshContacts and retryContactRegistration. refreshingContacts
     * stays true until registerContacts finishes, or until reading the contacts fails.
     */
    private fun reloadContacts() {
        refreshingContacts.set(true)
        // Phone contacts are read on the io scheduler; registerContacts runs on the ui scheduler.
        val d = Single.fromCallable {
            val list = ContactManager.getInstance().loadContacts()
            
            return@fromCallable list
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui()).subscribe({
                registerContacts(it!!)
            }, { e ->
                refreshingContacts.set(false)
                Timber.e(e)
            })

        disposables.add(d)
    }

    /**
     * The blocking command runs on the io scheduler. Errors are only logged.
     */
    private fun sendContactCommand(contactIds: List<String>) {
        val d = Single.fromCallable {
            mMessageController.setContactsToUpdateStatus(contactIds)
        }.subscribeOn(schedulerProvider.io())
            .subscribe({ result -> val commandResult = result.commandResult }, { e -> Timber.e(e) })

        disposables.add(d)
    }

    /**
     * Returns the first loaded conversation whose contactId equals l, or null if conversations are
     * not loaded yet or none match.
     */
    private fun findConversation(l: Long?): ConversationTuple? {
        val list = conversations.value
        if (list != null) {
            for (o in list) {
                if (o.contactId == l)
                    return o
            }
        }
        return null
    }

    /**
     * A null result from formatContacts ends the refresh without changing any count. An empty list
     * sets contactCount to 0 without contacting the server. Otherwise the list is synced and the
     * recent items are reloaded whatever the result code is.
     */
    private fun registerContacts(list: List<PhoneContact>) {
        val registeredList = ContactManager.getInstance().formatContacts(list.toMutableList(), dataSource().defaultCountryCode)?: run {
            refreshingContacts.set(false)
            return
        }

        if (registeredList!!.isNotEmpty()) {
            // The sync blocks, so it runs on the io scheduler; its result is applied on the ui
            // scheduler.
            val d = Single.fromCallable { mMessageController.loadPhoneContacts(registeredList) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribe({ result ->
                    refreshingContacts.set(false)

                    // An error code of 0 means success, and commandOut then holds the registered
                    // count as text. Any other code sets registrationFailed, which
                    // retryContactRegistration clears.
                    if (ErrorStrings.extractErrorCode(result.commandResult) == 0) {
                        contactCount.set(result.commandOut.toInt())
                    } else {
                        registrationFailed.set(true)
                    }

                    loadRecentItems()
                }, { e ->
                    refreshingContacts.set(false)
                    Timber.e(e)
                })
            disposables.add(d)
        } else {
            refreshingContacts.set(false)
            contactCount.set(0)
            loadRecentItems()
        }
    }

    /**
     * Does nothing unless autoRefresh is set. Otherwise autoRefresh is cleared on the main handler
     * 10 000 ms later.
     */
    private fun scheduleAutoRefresh() {
        if (autoRefresh.get()) {
            SyranoChatApp.mainHandler.postDelayed({
                autoRefresh.set(false)
            }, 10 * 1000L)
        }
    }

    /**
     * Collects the contact ids of the visible rows and sends them once the range completes.
     * Example: rows 2..5 give range(2, 4), which yields 2, 3, 4, 5. Indices outside the list and
     * rows without a contact are skipped. lastVisible must be at least firstVisible - 1, because a
     * smaller value makes the capacity negative and ArrayList throws.
     */
    private fun requestContactIds(firstVisible: Int, lastVisible: Int) {
        val list = conversations.value

        if (list != null) {
            val contactIds = ArrayList<String>(lastVisible - firstVisible + 1)

            val d = Observable.range(firstVisible, lastVisible - firstVisible + 1)
                .subscribeOn(schedulerProvider.io())
                .doOnComplete {
                    // contactIds is filled and then read on the same io thread, so the send sees
                    // every id added.
                    sendContactCommand(contactIds)
                }
                .subscribe({
                    if (it > -1 &&
                        it < list.size && list[it].hasContact()
                    )
                        contactIds.add(list[it].contactId.toString())
                }, { e -> Timber.e(e) })
            disposables.add(d)
        }
    }

    /**
     * The unread count is the third element of each emitted triple.
     */
    private fun subscribeUnreadCount() {
        val d = EventSubjects.getUnreadCountSubject().subscribeOn(schedulerProvider.io())
            .subscribe { unreadCountEvent.postValue(it.third) }

        disposables.add(d)
    }

    /**
     * The streams map to handlers as follows: timer ticks reload contacts, the connected subject
     * drives typing, the status subject drives recording, the sync subject drives message
     * statuses, the call subject drives connection state, and the text subject drives progress.
     * The handlers use postValue, or ObservableField.set, so io-thread delivery is allowed.
     */
    private fun subscribeEvents() {
        val onTimerDisposable = EventSubjects.getTimerSubject().subscribeOn(schedulerProvider.io())
            .subscribe { onTimerTick(it) }

        disposables.add(onTimerDisposable)

        val updateTypingDisposable = EventSubjects.getConnectedSubject().subscribeOn(schedulerProvider.io())
            .subscribe { onTypingChanged(it) }

        disposables.add(updateTypingDisposable)


        val updateRecordingDisposable = EventSubjects.getStatusSubject().subscribeOn(schedulerProvider.io())
            .subscribe { onRecordingChanged(it) }

        disposables.add(updateRecordingDisposable)

        val updateMessageStatusDisposable = EventSubjects.getSyncSubject().subscribeOn(schedulerProvider.io())
            .subscribe { onMessageStatusChanged(it) }

        disposables.add(updateMessageStatusDisposable)

        val onNetworkChangedDisposable = EventSubjects.getCallSubject().subscribeOn(schedulerProvider.io())
            .subscribe { onNetworkChanged(it) }

        disposables.add(onNetworkChangedDisposable)

        val onProgressUpdatedDisposable = EventSubjects.getTextSubject().subscribeOn(schedulerProvider.io())
            .subscribe { onProgressUpdated(it) }

        disposables.add(onProgressUpdatedDisposable)
    }

    fun hasPasscode(): Boolean {
        // True when a passcode string of any length is stored.
        return dataSource().passcode.length > 0
    }

    fun restoreAudioState() {
        // Without a running AudioService there is no state to restore.
        val instance = AudioService.getInstance() ?: return
        audioHelper.sendAudioToggle(instance.getConversationId(), instance.currentMsgRowId, instance.getChatContactId(), instance.getChatGroupId())
    }

    fun dismiss() {
        dismissEvent.call()
    }

    fun close() {
        data?.finishView()
    }

    fun clearResetEvent() {
        // Posts null so the reset state reads as handled.
        resetEvent.postValue(null)
    }

    fun openOwnChat() {
        // Nothing happens when no active user is cached yet.
        BaseViewModel.activeUser?.let {
            val d = dataSource().getContactWithId(it.contactId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ m -> onContactUpdated(m) }, { e -> Timber.e(e) })
            disposables.add(d)
        }
    }

    fun resetContactStatuses() {
        // An empty id list is sent.
        sendContactCommand(ArrayList())
    }

    fun retryContactRegistration() {
        registrationFailed.set(false)
        reloadContacts()
    }

    /**
     * The command field is used first, and the event field is the fallback when command is null.
     * Message, group, photo, draft and read events reload conversations without the spinner.
     * CONTACT_STATUS refreshes one contact, and any other event is ignored.
     */
    fun handleServerEvent(response: String) {
        val baseResponse = mGson.fromJson(response, BaseResponse::class.java)
        var event = baseResponse.command
        if (event == null) {
            event = baseResponse.event
        }
        when (event) {
            ChatEvent.NEW_MESSAGE -> {
                val newMessage = mGson.fromJson(response, NewMessageResponse::class.java)
                loadConversations(false)
            }
            ChatEvent.EDIT_MESSAGE,
            ChatEvent.DELETE_MESSAGE,
            ChatEvent.DELETE_GROUP,
            ChatEvent.DELETE_GROUP_PHOTO,
            ChatEvent.EDIT_GROUP_PHOTO,
            ChatEvent.DELETE_CONTACT_PHOTO,
            ChatEvent.EDIT_CONTACT_PHOTO,
            ChatEvent.DELIVERED_MESSAGE,
            ChatEvent.EDIT_DRAFT_MESSAGE,
            ChatEvent.REGISTER_GROUP,
            ChatEvent.READ_MESSAGE -> loadConversations(false)
            ChatEvent.CONTACT_STATUS -> loadContactShortInfo(mGson.fromJson(response, ContactEventResponse::class.java).params.contactId)
            else -> {
            }
        }
    }

    override fun onItemAdded(item: ConversationTuple) {
        // Setting value, rather than posting it, requires the main thread.
        itemSelectEvent.value = item
    }

    override fun onItemRemoved(item: ConversationTuple) {
        // The removal callback opens the given conversation in the view.
        data?.openConversation(item)
    }

    fun stopAutoRefresh() {
        autoRefresh.set(false)
    }

    /**
     * Called by the list with the visible row indices.
     */
    fun onVisibleRangeChanged(firstVisible: Int, lastVisible: Int) {
        requestContactIds(firstVisible, lastVisible)
    }

    fun onHintShown() {
        dataSource().setHintShown(true)
    }

    fun registerAudio() {
        audioHelper.sendToggleForCurrentAudio()
    }

    /** The sticky player's speed label: steps the playback speed. */
    fun stopAudio() {
        audioHelper.changeAudioSpeed()
    }

    fun refreshConversations(showLoading: Boolean) {
        loadConversations(showLoading)
    }

    fun unregisterAudio() {
        audioHelper.stopAudioService()
    }

    fun refreshContacts() {
        reloadContacts()
    }

    companion object {
        /**
         * Marks contactCount as not yet known.
         */
        const val INVALID_COUNT = -1
    }
}
