/*
 * Holds the storage-cleanup screen state and runs ChatCommandSender calls on the io scheduler.
 * Picking a menu option stores an age in daysOption and loads the memory usage for that age into
 * freedSpace. Confirming clears files for the same age and reports back to the attached view.
 */
package app.clearstorage

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.AppUtils
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import timber.log.Timber

class ClearStorageViewModel(application: SyranoChatApp,
                            dataSource: Repository,
                            schedulerProvider: SchedulerProvider,
                            private val messageController: ChatCommandSender) : BaseViewModel<ClearStorageView>(application, dataSource, schedulerProvider) {
    val loading = ObservableBoolean(false)
    val freedSpace = ObservableLong(0)
    /**
     * -1 means no option chosen yet or an unknown menu position.
     */
    val daysOption = ObservableInt(-1)

    private fun clearOldFiles(days: Int) {
        // Reads usage for the given age off the main thread; only a commandResult of 0 writes
        // commandOut into freedSpace, other results leave it as it was, and errors are only
        // logged.
        val disposable = Single.fromCallable { messageController.calculateFilesMemoryUsage(days) }
                .subscribeOn(schedulerProvider.io())
                .subscribe({ result: UICommandResult ->
                    if (result.commandResult == 0) freedSpace.set(result.commandOut)
                }) { error: Throwable? -> Timber.e(error) }
        disposables.add(disposable)
    }

    fun clearSelectedFiles() {
        loading.set(true)
        // Results are observed on the ui scheduler because they open dialogs, and doFinally clears
        // loading on success and error alike; only a commandResult of 0 shows the result and
        // closes the menu.
        val disposable = Single.fromCallable { messageController.clearFilesStorage(daysOption.get()) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doFinally { loading.set(false) }
                .subscribe({ result: UICommandResult ->
                    if (result.commandResult == 0) {
                        val availableSpace = AppUtils.availableStorage
                        data?.showClearResult(daysOption.get(), result.commandOut, availableSpace)
                        data?.dismissMenuDialog()
                    }
                }) { error: Throwable? -> Timber.e(error) }
        disposables.add(disposable)
    }

    fun onClearClicked() {
        data?.showConfirmDialog()
    }

    fun onMenuClicked() {
        data?.showChooseMenu()
    }

    fun selectOption(position: Int) {
        // menu position to file age in days; 0 clears all files
        daysOption.set(when (position) {
            0 -> 90
            1 -> 60
            2 -> 30
            3 -> 7
            4 -> 0
            else -> -1
        })
        // For example, position 2 stores 30 and passes 30 to clearOldFiles, while an unknown
        // position passes -1.
        clearOldFiles(daysOption.get())
    }
}
