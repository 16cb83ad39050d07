/*
 * Adds nothing to BaseViewModel; it fixes the type parameter to Any and forwards the app,
 * repository and scheduler provider.
 */
package app.viewmodel

import app.base.BaseViewModel
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp

class ObjectViewModel(context: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(context,dataSource, schedulerProvider)
