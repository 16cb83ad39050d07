/*
 * Loads active contacts from the repository, puts them in one titled section and filters that
 * section by the search text. Each value from the message-id event subject triggers a reload on
 * the IO scheduler. Results are observed on the UI scheduler. They update the loading and empty
 * flags, reselect the contact matching the stored id, publish the sections and then rerun the
 * search. Search results go to filteredSections, and the unfiltered list stays in sections.
 */
package app.contacts2

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ContactSection
import app.chat2.ContactTuple
import app.logging.Logger2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.EventSubjects
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.util.Locale

class ContactsViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) : BaseViewModel<ContactsView>(application, dataSource, schedulerProvider) {
    val emptyState = ObservableBoolean(false)
    val loadingState = ObservableBoolean(false)
    val searchQuery = ObservableField<String>()
    val sections: MutableLiveData<List<ContactSection<ContactTuple>>> = SingleLiveEvent2()
    val filteredSections: MutableLiveData<List<ContactSection<ContactTuple>>> = SingleLiveEvent2()
    private var selectedContactId: Long? = null
    @Volatile
    private var searchAfterLoad = false
    val selectedItem: MutableLiveData<ContactTuple> = SingleLiveEvent2()
    val selectedContacts: MutableList<ContactTuple> = ArrayList()
    var contacts: List<ContactTuple> = ArrayList()
        private set
    var noResultsState = ObservableBoolean(false)
        private set

    init {
        startPolling()
    }

    /**
     * Stops at the first tuple whose contactId equals the stored id; if none matches, selectedItem
     * is left unchanged.
     */
    private fun selectActiveContact(groupTuples: List<ContactTuple>) {
        for (tuple in groupTuples) {
            if (tuple.contactId == selectedContactId) {
                selectGroup(tuple)
                break
            }
        }
    }


    /**
     * An empty keyword reposts the current sections and clears noResultsState. Otherwise every
     * section is copied with only the contacts whose lowercased visible name contains the
     * lowercased keyword, and sections left empty are still kept. For example, "An" matches
     * "Joanna" but not "Bob".
     */
    private fun filterContacts(keyword: String) {
        val key = keyword.lowercase(Locale.getDefault())
        val filtered: MutableList<ContactSection<ContactTuple>> = ArrayList()

        if (TextUtils.isEmpty(key)) {
            noResultsState.set(false)
            sections.postValue(sections.value)
        } else {
            if (sections.value != null) {
                for (sectionData in sections.value!!) {
                    val title = sectionData.title
                    val contacts = sectionData.items
                    val filteredGroups = ContactSection(
                        title,
                        ArrayList<ContactTuple>(),
                        1
                    )
                    for (tuple in contacts) {
                        var visibleName = tuple.getVisibleName()
                        visibleName = visibleName.lowercase(Locale.getDefault())
                        if (visibleName.contains(key)) {
                            filteredGroups.items.add(tuple)
                        }
                    }
                    filtered.add(filteredGroups)
                }
            }
            filteredSections.postValue(filtered)
            // Only the first section is checked, and onContactsLoaded builds at most one. If
            // sections held no value, filtered is empty and the flag keeps its previous state.
            if (filtered.size != 0) {
                noResultsState.set(filtered[0].items.size == 0)
            }
        }
    }

    /**
     * The subscription is kept in disposables alongside the load subscriptions.
     */
    private fun startPolling() {
        val disposable = EventSubjects.getMessageIdSubject()
            .subscribeOn(schedulerProvider.io())
            .subscribe { t: Long? -> onPollTick(t) }
        disposables.add(disposable)
    }

    private fun onPollTick(t: Long?) {
        searchAfterLoad = true
        loadActiveContacts()
    }

    private fun onLoadFinished() {
        loadingState.set(false)
    }

    /**
     * Reselects the stored contact before publishing, then wraps all tuples in one section titled
     * with the active-users string. An empty list yields no section and sets emptyState. setValue
     * needs the main thread, which the UI scheduler in loadActiveContacts is relied on to provide.
     */
    private fun onContactsLoaded(tuples: List<ContactTuple>) {
        contacts = tuples
        selectActiveContact(tuples)
        val data: MutableList<ContactSection<ContactTuple>> = ArrayList()
        if (!tuples.isEmpty()) {
            val section = ContactSection<ContactTuple>(
                appContext.getString(R.string.active_users),
                tuples.toMutableList(),
                1
            )
            data.add(section)
        }
        emptyState.set(data.size == 0)

        sections.setValue(data)
        // Runs after setValue so filterContacts reads the newly loaded sections.
        if (searchAfterLoad) {
            searchAfterLoad = false
            applySearch()
        }
    }

    /**
     * doFinally clears loadingState on success and on error. Errors are only logged, so contacts
     * and sections keep their previous values.
     */
    fun loadActiveContacts() {
        loadingState.set(true)
        val disposable =
            dataSource().getActiveContacts()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doFinally { onLoadFinished() }
                .subscribe(
                    { value -> onContactsLoaded(value) },
                    { throwable -> Logger2.e(throwable) })
        disposables.add(disposable)
    }

    /**
     * Does nothing when getData returns null.
     */
    fun publishSelectedContacts() {
        val view = getData()
        view?.showContacts(selectedContacts)
    }

    /**
     * A null query skips filtering entirely, while an empty one reposts the unfiltered sections.
     */
    fun applySearch() {
        val keyword = searchQuery.get()
        if (keyword != null) {
            filterContacts(keyword)
        }
    }


    fun selectGroup(tuple: ContactTuple) {
        Logger2.d("onSelect2Group: %s", tuple.toString())
        selectedItem.setValue(tuple)
    }


    /**
     * Takes effect on the next load; the current selection is not changed here.
     */
    fun setSelectedContactId(selectedContactId: Long) {
        this.selectedContactId = selectedContactId
    }
}
