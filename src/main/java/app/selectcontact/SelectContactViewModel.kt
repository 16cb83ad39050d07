package app.selectcontact

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ContactItem
import app.chat2.VoIpData
import app.repository.Repository
import app.rx.SchedulerProvider
import app.screen.Screen
import app.util2.ErrorStrings
import app.util2.EventSubjects
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException
import pc.o_2
import timber.log.Timber

class SelectContactViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) :
    BaseViewModel<MainViewCallbacks>(application, dataSource, schedulerProvider) {
    /**
     * Stays 0 unless loadGroupContacts runs; addMembers sends whatever value is stored here.
     */
    private var groupId: Long = 0

    val addMembersLoading = ObservableBoolean(false)
    val contactsLoading = ObservableBoolean(false)
    val messageResId = SingleLiveEvent2<Int>()
    val messageEvents = SingleLiveEvent()
    /**
     * Holds contact ids as strings in selection order; onToggleItem keeps it in step with each
     * item's selected flag.
     */
    private val selectedIds: ArrayList<String> = ArrayList()
    val hasSelection = ObservableBoolean(false)
    val callMode = ObservableBoolean(false)
    val contacts: LiveData<List<ContactItem>>
        get() = mutableContacts

    val filteredContacts: LiveData<List<ContactItem>>
        get() = mutableFilteredContacts

    val contactSelection: LiveData<VoIpData>
        get() = mutableContactSelection
    private val mutableContacts = MutableLiveData<List<ContactItem>>()
    private val mutableFilteredContacts = MutableLiveData<List<ContactItem>>()
    private val mutableContactSelection = SingleLiveEvent2<VoIpData>()

    fun addMembers() {
        Timber.h("addMembers2Group clicked")
        addMembersLoading.set(true)
        disposables.add(o_2.i {  messageController.addGroupContacts(
            groupId,
            selectedIds
        ) }.q(schedulerProvider.io())
            .l(schedulerProvider.ui())
            .d { addMembersLoading.set(false) }
            .o(
                { result: UICommandResult ->
                    if(result.commandResult == 0) {
                        // The group id is published before the host is told, so other listeners
                        // see the change first.
                        EventSubjects.getInstance().publishGroupId(groupId)
                        data?.onAddMembersSuccess()
                    } else {
                        messageEvents.setValue(
                            ErrorStrings.instance
                                .getErrorMessage(Screen.ADD_MEMBER_TO_GROUP, result.commandResult)
                        )
                    }
                }) { throwable: Throwable ->
                messageEvents.setValue(R.string.internal_error)
                Timber.e(throwable)
            })
    }


    private fun loadActiveContacts() {
        disposables
            .add(dataSource().activeContacts().q(schedulerProvider.io())
                .d { contactsLoading.set(false) }
                .o(
                    { contactItems: List<ContactItem?> ->
                        messageResId.postValue(
                            if ((contactItems.size == 0))
                                R.string.no_contact_add_group else R.string.all_contact_group_member
                        )


                    },
                    { throwable: Throwable -> Timber.e(throwable) }))
    }



    /**
     * Used in call mode; it reads the same activeContacts source as loadActiveContacts but posts
     * the list itself.
     */
    private fun loadAllContacts() {
        contactsLoading.set(true)
        disposables
            .add(dataSource().activeContacts().q(schedulerProvider.io())
                .d { contactsLoading.set(false) }
                .o(
                    { contactItems: List<ContactItem> -> mutableContacts.postValue(contactItems) }

                ) { throwable: Throwable -> Timber.e(throwable) }
            )
    }
    private fun loadGroupContacts(groupId: Long) {
        this.groupId = groupId

        contactsLoading.set(true)

        disposables
            .add(dataSource().getActiveContactsInGroup(groupId).q(schedulerProvider.io())
                .o(
                    { contactItems: List<ContactItem> ->
                        if (contactItems.isEmpty()) loadActiveContacts() else {
                            mutableContacts.postValue(contactItems)

                            contactsLoading.set(false)
                        }
                    },
                    { throwable: Throwable ->
                        if (throwable is EmptyResultSetException) loadActiveContacts() else Timber.e(
                            throwable
                        )
                    })
            )
    }

    fun filterContacts(query: String) {
        val arrayList: ArrayList<ContactItem>?
        if (TextUtils.isEmpty(query)) mutableContacts.postValue(mutableContacts.getValue()) else {
            val value: Iterable<ContactItem>? = mutableContacts.getValue()
            if (value != null) {
                arrayList = ArrayList()
                for (contactItem: ContactItem in value) {
                    // Case-insensitive substring match: "an" matches both "Anna" and "Dan".
                    if (contactItem.getVisibleName().contains(query, ignoreCase = true)
                    ) arrayList.add(contactItem)
                }
            } else arrayList = null

            // Posts null when no contacts have loaded yet.
            mutableFilteredContacts.postValue(arrayList)
        }
    }

    fun loadContacts(groupId: Long, callMode: Boolean) {
        this.callMode.set(callMode)
        // In call mode groupId is ignored and never stored.
        if(callMode) {
            loadAllContacts()
        } else {
            loadGroupContacts(groupId)
        }
    }


    fun postContactSelection(num: Long, isVideoCall: Boolean) {
        val voIpData = VoIpData(num, isVideoCall)
        // postValue allows callers on any thread; the fragment starts the call from this event.
        mutableContactSelection.postValue(voIpData)
    }

    fun onToggleItem(item: ContactItem) {
        Timber.h("onToggleItem: %s", item.toString())
        item.setSelected(!item.isSelected)
        if(item.isSelected) {
            selectedIds.add(item.contactId.toString())
        } else {
            selectedIds.remove(item.contactId.toString())
        }
        // True while at least one contact id is selected.
        hasSelection.set(selectedIds.size > 0)
    }
}
