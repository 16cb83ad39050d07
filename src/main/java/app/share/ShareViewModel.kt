/*
 * Declares a view model with no members, built only from BaseViewModel's application, repository
 * and scheduler.
 */
package app.share

import app.base.BaseViewModel
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp

class ShareViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(application, dataSource, schedulerProvider)
