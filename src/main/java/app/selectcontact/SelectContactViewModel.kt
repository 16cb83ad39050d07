/*
 * Loads contacts for the select-contact screen, filters them by visible name, tracks which are
 * picked, and adds them to a group. loadContacts chooses the source: every active contact in call
 * mode, otherwise the group's active contacts, with a fallback that only picks an empty-list
 * message. Loading runs on the io scheduler and posts results to LiveData, and each subscription
 * goes into the base class's disposables. addMembers sends the ids gathered by onToggleItem with
 * the groupId stored by loadGroupContacts, so group mode must be loaded first.
 */
package app.selectcontact

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ContactTuple
import app.chat2.VoIpData
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.Screen
import app.util2.ErrorStrings
import app.util2.EventSubjects
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException
import io.reactivex.Single
import timber.log.Timber

class SelectContactViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) :
    BaseViewModel<MainViewCallbacks>(application, dataSource, schedulerProvider) {
    /**
     * Set only by loadGroupContacts; stays 0 in call mode.
     */
    private var groupId: Long = 0

    val addMembersLoading = ObservableBoolean(false)
    val contactsLoading = ObservableBoolean(false)
    val messageResId = SingleLiveEvent2<Int>()
    val messageEvents = SingleLiveEvent()
    /**
     * Contact ids as strings, in the order they were picked; remove drops the first match.
     */
    private val selectedIds: ArrayList<String> = ArrayList()
    val hasSelection = ObservableBoolean(false)
    val callMode = ObservableBoolean(false)
    /**
     * The getters read the private fields declared below at each access, so declaring them before
     * those fields still works; an initializer in their place would read null during construction.
     */
    val contacts: LiveData<List<ContactTuple>>
        get() = mutableContacts

    val filteredContacts: LiveData<List<ContactTuple>>
        get() = mutableFilteredContacts

    val contactSelection: LiveData<VoIpData>
        get() = mutableContactSelection
    private val mutableContacts = MutableLiveData<List<ContactTuple>>()
    private val mutableFilteredContacts = MutableLiveData<List<ContactTuple>>()
    private val mutableContactSelection = SingleLiveEvent2<VoIpData>()

    fun addMembers() {
        Timber.d("addMembers2Group clicked")
        addMembersLoading.set(true)
        // addGroupContacts runs on io and its result arrives on ui; doFinally clears the loading
        // flag after success and after error.
        disposables.add(Single.fromCallable {  messageController.addGroupContacts(
            groupId,
            selectedIds
        ) }.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { addMembersLoading.set(false) }
            .subscribe(
                { result: UICommandResult ->
                    if(result.commandResult == 0) {
                        EventSubjects.getGroupIdSubject().onNext(groupId)
                        data?.onAddMembersSuccess()
                    } else {
                        messageEvents.setValue(
                            ErrorStrings.getMessageResId(Screen.ADD_MEMBER_TO_GROUP, result.commandResult)
                        )
                    }
                }) { throwable: Throwable ->
                messageEvents.setValue(R.string.internal_error)
                Timber.e(throwable)
            })
    }


    /**
     * Only the empty-list text is chosen here: no active contacts gives no_contact_add_group,
     * while any contacts mean every one of them is already a member.
     */
    private fun loadActiveContacts() {
        disposables
            .add(dataSource().activeContacts().subscribeOn(schedulerProvider.io())
                .doFinally { contactsLoading.set(false) }
                .subscribe(
                    { contactItems: List<ContactTuple?> ->
                        messageResId.postValue(
                            if ((contactItems.size == 0))
                                R.string.no_contact_add_group else R.string.all_contact_group_member
                        )


                    },
                    { throwable: Throwable -> Timber.e(throwable) }))
    }



    /**
     * Loads every active contact for call mode; postValue is used because the result arrives on an
     * io thread.
     */
    private fun loadAllContacts() {
        contactsLoading.set(true)
        disposables
            .add(dataSource().activeContacts().subscribeOn(schedulerProvider.io())
                .doFinally { contactsLoading.set(false) }
                .subscribe(
                    { contactItems: List<ContactTuple> -> mutableContacts.postValue(contactItems) }

                ) { throwable: Throwable -> Timber.e(throwable) }
            )
    }
    private fun loadGroupContacts(groupId: Long) {
        this.groupId = groupId

        contactsLoading.set(true)

        // An empty group list and an EmptyResultSetException both lead to loadActiveContacts,
        // which picks the message shown.
        disposables
            .add(dataSource().getActiveContactsInGroup(groupId).subscribeOn(schedulerProvider.io())
                .subscribe(
                    { contactItems: List<ContactTuple> ->
                        if (contactItems.isEmpty()) loadActiveContacts() else {
                            mutableContacts.postValue(contactItems)

                            contactsLoading.set(false)
                        }
                    },
                    { throwable: Throwable ->
                        if (throwable is EmptyResultSetException) loadActiveContacts() else {
                            Timber.e(throwable)
                            contactsLoading.set(false)
                        }
                    })
            )
    }

    /**
     * Matching is a case-insensitive substring of the visible name, so "an" matches both "Daniel"
     * and "ANNA". An empty query reposts the full list to the contacts observer, and a query
     * before any load posts null, which the adapter shows as empty.
     */
    fun filterContacts(query: String) {
        val arrayList: ArrayList<ContactTuple>?
        if (TextUtils.isEmpty(query)) mutableContacts.postValue(mutableContacts.getValue()) else {
            val value: Iterable<ContactTuple>? = mutableContacts.getValue()
            if (value != null) {
                arrayList = ArrayList()
                for (contactItem: ContactTuple in value) {
                    if (contactItem.getVisibleName().contains(query, ignoreCase = true)
                    ) arrayList.add(contactItem)
                }
            } else arrayList = null

            mutableFilteredContacts.postValue(arrayList)
        }
    }

    fun loadContacts(groupId: Long, callMode: Boolean) {
        // Set before loading so row clicks already know whether toggling is allowed.
        this.callMode.set(callMode)
        if(callMode) {
            loadAllContacts()
        } else {
            loadGroupContacts(groupId)
        }
    }


    /**
     * Wraps the id and video flag in VoIpData; the fragment starts the call when it receives it,
     * and postValue allows calls from any thread.
     */
    fun postContactSelection(num: Long, isVideoCall: Boolean) {
        val voIpData = VoIpData(num, isVideoCall)
        mutableContactSelection.postValue(voIpData)
    }

    /**
     * Flips the contact's flag and keeps selectedIds in step, so hasSelection is true while at
     * least one id remains.
     */
    fun onToggleItem(item: ContactTuple) {
        Timber.d("onToggleItem: %s", item.toString())
        item.setSelected(!item.selected)
        if(item.selected) {
            selectedIds.add(item.contactId.toString())
        } else {
            selectedIds.remove(item.contactId.toString())
        }
        hasSelection.set(selectedIds.size > 0)
    }
}
