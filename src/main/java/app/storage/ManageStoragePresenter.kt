/*
 * Computes how much storage the chat files use and exposes it as bindable values. loadStorage runs
 * the memory-usage command on the computation scheduler. applyStorageResult turns the result into
 * a percentage of total storage, a formatted free-space label and the total byte count.
 * refreshView forwards to the StorageNavigator held as data, if one is set.
 */
package app.storage

import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableLong
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.repository.Repository
import app.util2.AppUtils
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import app.format.FileSizeFormatter
import io.reactivex.Single
import timber.log.Timber
class ManageStoragePresenter(application: SyranoChatApp,
                                             dataSource: Repository,
                                             schedulerProvider: SchedulerProvider,
                                             private val messageController: ChatCommandSender) : BaseViewModel<StorageNavigator?>(application, dataSource, schedulerProvider) {

    val storageProgress: ObservableFloat  = ObservableFloat(0f)
    val storageLabel: ObservableField<String>  = ObservableField("")
    val storageBytes: ObservableLong  = ObservableLong(0L)

    fun loadStorage(chatId: Int) {
        val tree = Timber
        val disposable = Single.fromCallable {
            requestStorageCommand(chatId)
        }
            .subscribeOn(schedulerProvider.computation())
            .subscribe({ applyStorageResult(it) },  { tree.e(it) })

        disposables.add(disposable)
    }

    private fun requestStorageCommand(chatId: Int): UICommandResult {
        return messageController.calculateFilesMemoryUsage(chatId)
    }

    private fun applyStorageResult(result: UICommandResult) {
        val space: Long = AppUtils.totalStorage

        // Progress is updated only on a zero result; the label and byte count are set either way.
        if (result.commandResult == 0) {
            // Percentage of total storage. For example, a commandOut of 250 with 1000 total gives
            // 25000 / 1000 = 25.0.
            val i = result.commandOut * 100
            val progress = i / space.toFloat()
            storageProgress.set(progress)
        }

        storageLabel.set(FileSizeFormatter.format(AppUtils.availableStorage))
        storageBytes.set(space)
    }

    fun refreshView() {
        // Does nothing when no navigator has been set.
        data?.showStorage()
    }
}
