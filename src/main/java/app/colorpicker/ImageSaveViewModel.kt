/*
 * Copies the original image to the edited path on the io scheduler and reports the outcome through
 * two one-shot events. The subscription is kept in the base class's disposables.
 */
package app.colorpicker

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import java.io.File

class ImageSaveViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    /**
     * Only exposed here; nothing in this class changes it after SendImageFragment sets it.
     */
    private var isLoading: ObservableBoolean =
        ObservableBoolean(false)
    private val saveSuccess: SingleLiveEvent2<Void> =
        SingleLiveEvent2<Void>()
    private val saveFailure: SingleLiveEvent2<Void> =
        SingleLiveEvent2<Void>()

    fun saveEdits(originFile: File, editedFile: File) {
        val editDisposable = io.reactivex.Completable.fromAction {
                // copyTo without overwrite throws if the edited file already exists, and that
                // lands in the failure branch.
                originFile.copyTo(editedFile)
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe(
                { saveSuccess.postValue(null) },
                { throwable: Throwable ->
                    timber.log.Timber.e(throwable)
                    // postValue is needed because, with no observeOn, this callback runs on the io
                    // thread rather than the main thread.
                    saveFailure.postValue(null)
                }
            )
        disposables.add(editDisposable)
    }

    fun getIsLoading(): ObservableBoolean {
        return isLoading
    }

    fun getSaveSuccess(): LiveData<Void> {
        return saveSuccess
    }

    fun getSaveFailure(): LiveData<Void> {
        return saveFailure
    }
}
