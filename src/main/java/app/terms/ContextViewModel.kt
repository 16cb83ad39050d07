/*
 * A BaseViewModel typed to Any, built from the application, repository and scheduler provider,
 * with no members of its own.
 */
package app.terms

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp

class ContextViewModel(
    context: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(context, dataSource, schedulerProvider) {

    init {
        MutableLiveData<Any>()
    }
}
