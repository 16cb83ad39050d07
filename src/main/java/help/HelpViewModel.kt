/*
 * Loads a string once, when the model is built, and exposes it as LiveData for the help sheet.
 * init calls loadHelpText, which runs fetchHelpText on the io scheduler and posts the result from
 * that thread with postValue. Errors are only logged, so on failure no value is emitted.
 */
package help

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import timber.log.Timber

class HelpViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {
    private val _helpText = SingleLiveEvent2<String>()

    init {
        loadHelpText()
    }

    private fun loadHelpText() {
        val disposable = Single
            .fromCallable { fetchHelpText() }
            .subscribeOn(schedulerProvider.io())
            .subscribe({ s -> postHelpText(s) }, { throwable -> Timber.e(throwable) })
        // Kept in the base class's disposables so the subscription is held with the model.
        disposables.add(disposable)
    }

    /**
     * Returns the repository's userId, which becomes the posted text.
     */
    private fun fetchHelpText(): String {
        val id = dataSource.userId

        return id
    }

    private fun postHelpText(s: String) {
        _helpText.postValue(s)
    }

    fun getHelpText(): LiveData<String> = _helpText
}
