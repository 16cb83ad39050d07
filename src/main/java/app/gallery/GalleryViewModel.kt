/*
 * Holds gallery screen state. On construction it fetches the active user once into profile and
 * reports a failure to the attached view. It exposes one-shot refresh, retry and dismiss events,
 * plus a media list that callers replace through updateMediaList.
 */
package app.gallery

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.chat2.Contact
import app.chat2.ContactTuple
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import app.rx.SingleObserverCallback

class GalleryViewModel(
    context: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<GalleryView>(context, dataSource, schedulerProvider) {

    private var profile: Contact? = null
    val refreshEvent = SingleLiveEvent2<Void?>()
    val retryEvent = SingleLiveEvent2<Void?>()
    val dismissEvent = SingleLiveEvent2<Void?>()
    val mediaList = MutableLiveData<List<ContactTuple>>()

    init {
        loadProfile()
    }

    private fun loadProfile() {
        // Because loadProfile is called only from init, profile is always null here.
        if (profile == null) {
            activeUserObservable.subscribe(object : SingleObserverCallback<Contact>() {
                override fun onSuccess(result: Contact) {
                    profile = result
                }

                override fun onError(error: Throwable) {
                    data?.showError()
                }
            })
        }
    }

    fun updateMediaList(items: List<ContactTuple>) {
        // setValue must be called on the main thread.
        mediaList.setValue(items)
    }
}
