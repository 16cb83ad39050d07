package app.blockedusers

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.r_2
import app.base.BaseViewModel
import app.chat2.ContactPresence
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import pc.o_2
import sc.b_2
import app.util2.EventSubjects
import we.a_2

class BlockedUsersViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider)
    : BaseViewModel<ContactClickListener>(application, dataSource, schedulerProvider) {

    val blockedUsers: r_2<List<ContactPresence>> = r_2()
    val emptyState: ObservableBoolean = ObservableBoolean(false)

    /**
     * Subscribing from init means reloads follow update events for the whole life of the view
     * model, not only after refresh.
     */
    init {
        subscribeToUpdates()
    }

    private fun subscribeToUpdates(){
        val sub = EventSubjects.callIdSubject
            .B(schedulerProvider.io())
            .x { onUpdateEvent(it) }
        disposables.b(sub)
    }

    /**
     * contactId is ignored, so any event on callIdSubject reloads the full blocked list.
     */
    private fun onUpdateEvent(
        contactId: Long?
    ){
        loadBlockedUsers()
    }

    private fun loadBlockedUsers(){
        val source: o_2<List<ContactPresence>> = this.dataSource().blockedContacts().q(schedulerProvider.io())
        val disposable: b_2 = source
            .o(
                { this.onBlockedUsersLoaded(it) }
                ,{ error: Throwable -> a_2.a.c(error) }
            )
        disposables.b(disposable)
    }

    private fun onBlockedUsersLoaded(list: List<ContactPresence>){
        blockedUsers.l(list)
        // For example, 0 contacts sets emptyState to true and 3 contacts set it to false.
        emptyState.s(list.size == 0)
    }

    fun onContactSelected(item: ContactPresence){
        setSelectedContact(item)
        data?.onContactClicked(item.contactId)
    }

    fun setSelectedContact(contact: ContactPresence){

    }

    fun refresh(){
        loadBlockedUsers()
    }
}
