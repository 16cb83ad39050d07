package app.storage

import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableLong
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.repository.Repository
import app.util2.AppUtils
import scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import formatting.AccountUtils
import pc.o_2
import we.a_2

/**
 * Publishes storage figures for the storage screen through observable fields.
 */
class ManageStoragePresenter(application: SyranoChatApp,
                                             dataSource: Repository,
                                             schedulerProvider: SchedulerProvider,
                                             private val messageController: ChatCommandSender) : BaseViewModel<StorageNavigator?>(application, dataSource, schedulerProvider) {

    val storageProgress: ObservableFloat  = ObservableFloat(0f)
    val storageLabel: ObservableField<String>  = ObservableField("")
    val storageBytes: ObservableLong  = ObservableLong(0L)

    fun loadStorage(chatId: Int) {
        val tree = a_2
        val disposable = o_2.i {
            requestStorageCommand(chatId)
        }
            .q(schedulerProvider.computation())
            .o({ applyStorageResult(it) },  { tree.c(it) })

        disposables.b(disposable)
    }

    private fun requestStorageCommand(chatId: Int): UICommandResult {
        return messageController.calculateFilesMemoryUsage(chatId)
    }

    /**
     * A failed result leaves progress unchanged, but the label and byte count are still refreshed.
     */
    private fun applyStorageResult(result: UICommandResult) {
        val space: Long = AppUtils.getTotalStorage()

        if (result.commandResult == 0) {
            // The result is a percentage of total storage: 2,000,000,000 used of 8,000,000,000
            // gives 25.0. A total of 0 gives Infinity or NaN.
            val i = result.commandOut * 100
            val progress = i / space.toFloat()
            storageProgress.set(progress)
        }

        // The label shows available space, while storageBytes holds the total.
        storageLabel.set(AccountUtils.formatBytes(AppUtils.getAvailableStorage()))
        storageBytes.set(space)
    }

    fun refreshView() {
        data?.showStorage()
    }
}
