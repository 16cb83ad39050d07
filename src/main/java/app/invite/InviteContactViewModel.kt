/*
 * Loads, sorts, filters and tracks the selection of phone contacts, then sends invites and emits
 * SMS recipients. Contacts load once into allContacts. Filtering reads that list and publishes
 * filteredContacts. Selection lives in selectedNumbers and is mirrored onto each contact's
 * isSelected. Sending runs a command off the main thread and, on success, turns the selection into
 * a semicolon-joined phone string.
 */
package app.invite

import android.text.TextUtils
import android.view.View
import android.widget.ToggleButton
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent2
import app.chat2.PhoneContact
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import java.text.Collator
import java.util.Locale
import io.reactivex.Single
import timber.log.Timber

class InviteContactViewModel(

    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender

) : BaseViewModel<InviteContactView>(application, dataSource, schedulerProvider) {

    val emptyState = ObservableBoolean(false)

    val loading = ObservableBoolean(false)

    val allContacts = MutableLiveData<List<PhoneContact>>()

    val filteredContacts = MutableLiveData<List<PhoneContact>>()

    val inviteEvent = SingleLiveEvent2<Void?>()

    val selectedContacts = MutableLiveData<List<PhoneContact>>()

    val selectedContact = MutableLiveData<PhoneContact>()

    val smsRecipients = SingleLiveEvent2<String>()

    val selectedCount = ObservableInt()

    val searchText = ObservableField<String>()

    val noResults = ObservableBoolean(false)

    /**
     * Maps contact id, as text, to phone number. Insertion order keeps recipients in selection
     * order.
     */
    private val selectedNumbers = LinkedHashMap<String, String>()

    private val closeEventSource = SingleLiveEvent2<Unit>()

    /**
     * Exposes the same event object as closeSource. requestClose fires it, and the fragment then
     * opens the share chooser.
     */
    val closeEvent: MutableLiveData<Unit> = closeEventSource


    /**
     * Compares the string with each contact's phone, ignoring case. Returns the first match, or
     * null when none match.
     */
    private fun findContactByName(
        list: MutableList<PhoneContact>,
        name: String
    ): PhoneContact? {
        list.forEach {
            if (it.phone.equals(name, true)) {
                return it
            }
        }
        return null
    }


    // Sorts the list in place; always lets it through the filter
    private fun sortContacts(phoneContacts: MutableList<PhoneContact>): Boolean {

        val collator = Collator.getInstance(Locale.getDefault())
        // Primary strength compares base letters only, so "Émile" and "emile" sort as equal.
        collator.strength = Collator.PRIMARY

        phoneContacts.sortWith(Comparator { lhs, rhs ->
            compareByName(collator, lhs, rhs)
        })
        return true
    }


    private fun compareByName(
        collator: Collator,
        lhs: PhoneContact,
        rhs: PhoneContact
    ) = collator.compare(lhs.firstName, rhs.firstName)


    /**
     * Runs on the computation thread, hence postValue. A query toggles its matching contact into
     * the selection. No match selects nothing.
     */
    private fun onContactsLoaded(
        query: String?,
        list: MutableList<PhoneContact>
    ) {
        allContacts.postValue(list)
        emptyState.set(list.isEmpty())
        query?.let {
            onToggleContact(findContactByName(list, it))
        }
    }


    private fun sendInvitesCommand(): UICommandResult {
        // The command receives the selected ids, not the phone numbers.
        return messageController.invitePhoneContacts(selectedNumbers.keys.toList())
    }

    private fun finishSending() {
        loading.set(false)
    }

    private fun onSendResult(result: UICommandResult?) {
        // Only a commandResult of 0 builds recipients. For example, selecting phones 111 and then
        // 222 gives "111;222". A null result posts nothing.
        if (result?.commandResult == 0) {
            var delimiter = ""
            val recipients = StringBuilder()
            selectedNumbers.forEach {
                recipients.append(delimiter).append(it.value)
                delimiter = ";"
            }
            smsRecipients.postValue(recipients.toString())
        }
    }


    /**
     * Flips membership and returns the new state: true when added, false when removed.
     */
    private fun toggleContact(contact: PhoneContact): Boolean {
        var selected = false
        val key = contact.id.toString()
        if (selectedNumbers.containsKey(key)) {
            selectedNumbers.remove(key)
        } else {
            selectedNumbers[key] = contact.phone
            selected = true
        }
        return selected
    }


    fun loadContacts(query: String?) {
        // With no observeOn, both sorting and the success callback run on the computation
        // scheduler. Errors are only logged.
        val disposable =  dataSource.getPhoneContacts()
            .subscribeOn(schedulerProvider.computation())
            .doOnSuccess {
                sortContacts(it)
            }
            .subscribe(
                {
                    onContactsLoaded(query, it)
                },
                {
                    Timber.e(it)
                }
            )
        disposables.add(disposable)
    }


    fun finishInvite() {
        data?.closeScreen()
    }

    fun onToggleContact(contact: PhoneContact?) {
        Timber.d("onToggleItem: %s", contact)
        // Null is ignored, which covers a preselect that matched nothing.
        contact?.let {
            val selected = toggleContact(it)
            it.isSelected = selected
            selectedContact.postValue(it)
            selectedCount.set(selectedNumbers.size)
        }
    }


    fun filterContacts() {
        val queryString = searchText.get()
        Timber.d(queryString)
        if (TextUtils.isEmpty(queryString)) {
            // An empty query re-sets allContacts to its own value, so observers get the full list
            // again.
            allContacts.setValue(allContacts.value)
            noResults.set(false)
        } else {
            val list: MutableList<PhoneContact> = ArrayList<PhoneContact>()
            val contacts: List<PhoneContact>? = allContacts.value
            // Names match as case-insensitive substrings and phones as exact substrings. For
            // example, "an" finds "Anna" and "555" finds "+1 555 0100".
            contacts?.forEach {
                if (it.firstName.lowercase(java.util.Locale.getDefault())
                        .contains(queryString!!.lowercase(java.util.Locale.getDefault()))
                    || it.phone.contains(queryString)
                ) {
                    list.add(it)
                }
            }
            noResults.set(list.isEmpty())
            filteredContacts.setValue(list)
        }
    }


    fun onSelectAll(toggle: View) {
        // Other views are ignored. The selection is rebuilt from allContacts, not the filtered
        // list. Unchecking posts an empty list, which clears every chip.
        val isSelectAll: ToggleButton = (toggle as? ToggleButton) ?: return
        selectedNumbers.clear()
        val selected = ArrayList<PhoneContact>()
        if (isSelectAll.isChecked) {
            allContacts.value?.forEach { contact ->
                contact.isSelected = true
                selectedNumbers[contact.id.toString()] = contact.phone
                selected.add(contact)
            }
        } else {
            allContacts.value?.forEach { contact ->
                contact.isSelected = false
            }

        }
        selectedCount.set(selectedNumbers.size)
        selectedContacts.postValue(selected)
    }


    fun sendInvites() {
        loading.set(true)
        // The command runs on io and its result is handled on ui. doFinally resets loading after
        // either success or error.
        val disposable = Single.fromCallable {
            sendInvitesCommand()
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                finishSending()
            }
            .subscribe(
                {
                    onSendResult(it)
                },
                {
                    Timber.e(it)
                }
            )
        disposables.add(disposable)
    }

    fun requestClose() {
        closeEventSource.call()
    }

    fun requestInviteConfirmation() {
        // Makes the fragment show the send confirmation dialog.
        inviteEvent.call()
    }

}
