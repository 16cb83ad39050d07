/*
 * Connects a shared event bus to the media screen. Values from the page subject arrive on the UI
 * scheduler and are exposed as position LiveData. The setters push enabled flags, integers and
 * position/text markers back onto EventSubjects subjects. Completion is a one-shot event that
 * fires on demand.
 */
package media

import android.util.Pair
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.AudioServiceController
import app.util2.EventSubjects
import com.syrano.nativechat.SyranoChatApp

class AudioViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val audioHelper: AudioServiceController
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    /**
     * Holds the latest page-subject value. It is only set from the UI scheduler, which LiveData
     * value assignment requires.
     */
    private val position = SingleLiveEvent2<Int>()

    private val completion = SingleLiveEvent2<Void>()

    init {
        observeProgress()
    }

    private fun observeProgress() {
        // The subscription goes into disposables so it is released together with the view model's
        // other subscriptions.
        disposables.add(EventSubjects.getPageSubject()
            .observeOn(schedulerProvider.ui())
            .subscribe { position -> setPosition(position) })
    }

    private fun setPosition(position: Int) {
        this.position.value = position
    }

    fun getPosition(): LiveData<Int> {
        return position
    }

    fun getCompletion(): SingleLiveEvent2<Void> {
        return completion
    }

    fun signalCompletion() {
        completion.call()
    }

    fun stopAudio() {
        audioHelper.sendToggleForCurrentAudio()
    }

    fun setEnabled(b: Boolean) {
        EventSubjects.getReadySubject().onNext(b)
    }

    fun setSpeed(i: Int) {
        EventSubjects.getRetrySubject().onNext(i)
    }

    fun publishMarker(currentPosition: Int, info: String) {
        // Packs the playback position with its formatted text so subscribers get both in a single
        // event.
        val pair = Pair(currentPosition, info)
        EventSubjects.getPairIntStringSubject().onNext(pair)
    }

}
