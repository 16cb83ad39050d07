/*
 * Loads a list of ShareContact items when start() is called and publishes it through
 * getContacts(). It reports an empty result or a load failure through getMessage() as string
 * resource ids, and turns a picked contact into its phone through getSelectedPhone(). setActivity
 * hands the activity to the base view model's attachView.
 */
package app.share

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ShareContact
import app.logging.Logger2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp

/**
 * The contacts ShareContactActivity offers (the user's contacts, by name) and the phone of the one
 * picked.
 */
class ShareContactViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Activity>(application, dataSource, schedulerProvider) {

    private val contacts = MutableLiveData<List<ShareContact>>()
    /**
     * Carries string resource ids for user notices, not message text.
     */
    private val message = SingleLiveEvent2<Int>()
    private val selectedPhone = SingleLiveEvent2<String>()

    fun setActivity(activity: Activity) {
        attachView(activity)
    }

    fun start() {
        // The subscription goes into disposables, so clearing them stops a load still running.
        disposables.add(dataSource.getAllSettings()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                contacts.value = it
                // An empty list is still published, so observers get an empty list together with
                // the no-contacts notice.
                if (it.isEmpty()) message.value = R.string.no_contacts_to_share
            }, {
                Logger2.error(it)
                // On failure contacts keeps its previous value, which is unset on the first load.
                message.value = R.string.unknown_error
            }))
    }

    fun getContacts(): LiveData<List<ShareContact>> = contacts

    fun getMessage(): LiveData<Int> = message

    fun getSelectedPhone(): LiveData<String> = selectedPhone

    fun onShareContact(contact: ShareContact?) {
        // A null contact sets nothing, so no phone event follows.
        contact?.let { selectedPhone.value = it.phone }
    }
}
