/*
 * Loads the blocked contacts from the repository on the io scheduler and publishes them through
 * blockedUsers and emptyState. A first load starts whenever the call-id event stream emits, and
 * another whenever refresh is called. Every subscription is kept in disposables. A selected
 * contact is passed to the listener set through setData.
 */
package app.blockedusers

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat2.ContactPresence
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.util2.EventSubjects
import timber.log.Timber
class BlockedUsersViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider)
    : BaseViewModel<ContactClickListener>(application, dataSource, schedulerProvider) {

    val blockedUsers: MutableLiveData<List<ContactPresence>> = MutableLiveData()
    val emptyState: ObservableBoolean = ObservableBoolean(false)

    init {
        // Subscribing in init means events are heard from construction onward, before the fragment
        // calls refresh.
        subscribeToUpdates()
    }

    private fun subscribeToUpdates(){
        val sub = EventSubjects.getCallIdSubject()
            .subscribeOn(schedulerProvider.io())
            .subscribe { onUpdateEvent(it) }
        disposables.add(sub)
    }

    private fun onUpdateEvent(
        contactId: Long?
    ){
        // The emitted id is not used, so each event reloads the whole list.
        loadBlockedUsers()
    }

    private fun loadBlockedUsers(){
        val source: Single<List<ContactPresence>> = this.dataSource().blockedContacts().subscribeOn(schedulerProvider.io())
        val disposable: Disposable = source
            .subscribe(
                { this.onBlockedUsersLoaded(it) }
                ,{ error: Throwable -> Timber.e(error) }
            )
        disposables.add(disposable)
    }

    private fun onBlockedUsersLoaded(list: List<ContactPresence>){
        // postValue is used because this callback runs on the io scheduler with no observeOn, and
        // LiveData applies the value on the main thread.
        blockedUsers.postValue(list)
        // For example, an empty list sets true and three contacts set false.
        emptyState.set(list.size == 0)
    }

    fun onContactSelected(item: ContactPresence){
        setSelectedContact(item)
        // With no listener set, the safe call skips the navigation.
        data?.onContactClicked(item.contactId)
    }

    fun setSelectedContact(contact: ContactPresence){

    }

    fun refresh(){
        loadBlockedUsers()
    }
}
