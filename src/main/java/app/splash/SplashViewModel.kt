/*
 * Chooses the first screen on launch. start() reads the active user and observes it on the ui
 * scheduler. A user flagged current becomes the global user, markRead(1) is called, and the app
 * goes to the passcode screen if one is enabled, otherwise to MainActivity. An
 * EmptyResultSetException leads to LoginActivity when storage is empty, otherwise to
 * WalkThroughActivity. Any other error, or a non-current user, is only logged, and no navigation
 * happens.
 */
package app.splash

import app.base.BaseViewModel
import app.chat2.Contact
import app.repository.Repository
import app.rx.SingleObserverCallback
import app.scheduler.SchedulerProvider
import app.screen.AuthStep
import app.util2.MessageStatusUpdater
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.login.LoginActivity
import com.syrano.nativechat.ui.main.MainActivity
import com.syrano.nativechat.ui.passcode.PasscodeActivity
import com.syrano.nativechat.ui.tutorial.WalkThroughActivity
import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException
import timber.log.Timber

class SplashViewModel(
    app: SyranoChatApp?,
    dataSource: Repository?,
    schedulerProvider: SchedulerProvider?,
    stateController: MessageStatusUpdater
) : BaseViewModel<SplashView>(app!!, dataSource!!, schedulerProvider!!) {

    private val stateController: MessageStatusUpdater;

    init {
        this.stateController = stateController;
    }

    private fun checkActiveUser() {
        activeUserObservable
            .observeOn(schedulerProvider.ui())
            .subscribe(object : SingleObserverCallback<Contact>() {
                override fun onError(e: Throwable) {
                    Timber.w(e)
                    // Only this exception type navigates; any other error is just logged.
                    if (e is EmptyResultSetException) {
                        if (dataSource().isStorageEmpty()) {
                            val view = getData()
                            view?.navigateTo(LoginActivity::class.java, true)
                        } else {
                            val view = getData()
                            view?.navigateTo(WalkThroughActivity::class.java, true)
                        }
                    }
                }

                override fun onSuccess(activeUser: Contact) {
                    Timber.d("activeUser: %s", activeUser)
                    // A non-current user causes no navigation, so the splash screen stays.
                    if (activeUser.current) {
                        BaseViewModel.Companion.setUser(activeUser)
                        stateController.markRead(1)
                        navigateToNextScreen()
                    }
                }
            })
    }

    private fun navigateToNextScreen() {
        // With a passcode enabled, the screen opens with the CHECK_AUTH step before reaching the
        // main screen.
        if (dataSource().isPasscodeEnabled()) {
            val view = getData()
            view?.startIntent(
                PasscodeActivity.newIntent(
                    appContext,
                    AuthStep.CHECK_AUTH
                ), true
            )
        } else {
            val view = getData()
            view?.navigateTo(MainActivity::class.java, true)
        }
    }

    fun start() {
        checkActiveUser()
    }
}
