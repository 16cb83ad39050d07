/*
 * Drives a four-digit PIN screen: creating a PIN with a confirming second entry, checking it to
 * lock or unlock, and locking input out after three misses. The view calls setMode, which also
 * restores any lockout still running from a stored start time, then feeds digits through
 * onDigitEntered and deleteDigit. A fourth digit triggers a check 100 ms later on the main
 * handler. Results go out as one-shot events and observable flags, while failed attempts, lock
 * level, lock start time and the PIN live in the repository. A separate reset path wipes account
 * data and database files and re-runs database setup, which ends in navigation and FCM token
 * registration.
 */
package lock

import app.util.AccountUtils
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.screen.AuthStep
import app.screen.AuthStep.AUTO_LOCK
import app.screen.AuthStep.CHECK_AUTH
import app.screen.AuthStep.CHECK_SETTINGS
import app.screen.AuthStep.CREATE
import app.screen.AuthStep.NOTIFICATION_AUTH
import app.screen.AuthStep.RE_ENTER
import app.base.BaseViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.NetManager
import app.repository.Repository
import io.reactivex.observers.DisposableCompletableObserver
import app.chat.swipe.SingleLiveEvent2
import app.chat2.NotificationExtra
import io.reactivex.Completable
import io.reactivex.Single
import app.scheduler.SchedulerProvider
import io.reactivex.functions.Consumer
import app.util2.AppUtils
import app.util2.DateTimeUtils2
import timber.log.Timber

class PinLockViewModel(
        application: SyranoChatApp,
        dataSource: Repository,
        schedulerProvider: SchedulerProvider

) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    /*-- Observable --*/
    val autoLock = ObservableBoolean()
    /**
     * After typing, this is the index of the last filled slot (length minus one); after deleting,
     * it is the number of filled slots. Typing three digits gives 2, and deleting one then also
     * gives 2, the slot just cleared.
     */
    val pinProgress = SingleLiveEvent2<Int>()
    val createPinEvent = SingleLiveEvent2<Void>()
    val clearPinEvent = SingleLiveEvent2<Void>()
    val lockedOut = ObservableBoolean(false)
    private val _timeRemaining = MutableLiveData<Long>()
    val timeRemaining: LiveData<Long>
        get() = _timeRemaining
    private val _resetEvent = SingleLiveEvent2<Void>()
    val resetEvent: LiveData<Void>
        get() = _resetEvent
    private val _navigateEvent = SingleLiveEvent2<Void>()
    val navigateEvent: LiveData<Void>
        get() = _navigateEvent
    private val _lockEvent = SingleLiveEvent2<NotificationExtra>()
    val lockEvent: LiveData<NotificationExtra>
        get() = _lockEvent
    private val _unlockEvent = SingleLiveEvent2<NotificationExtra>()
    val unlockEvent: LiveData<NotificationExtra>
        get() = _unlockEvent
    private val _showDialogEvent = SingleLiveEvent2<Unit>()
    val showDialogEvent: LiveData<Unit>
        get() = _showDialogEvent

    /* -- other -- */
    private val enteredPin = StringBuilder(LENGTH)
    private val confirmPin = StringBuilder(LENGTH)
    /**
     * Set by setMode and CHECK_AUTH by default. It decides which buffer receives digits and what
     * the fourth digit triggers.
     */
    private var mode: AuthStep = CHECK_AUTH
    private var lockTimer: CountDownTimer? = null
    /**
     * Passed unchanged, possibly null, in lockEvent or unlockEvent after a correct PIN.
     */
    private var settings: NotificationExtra? = null

    /**
     * Lockout length for the stored lock level: 1 gives 60 000 ms, 2 gives 180 000 ms, and 3 or
     * any other value gives 300 000 ms.
     */
    private val lockDelay: Long
        get() = when (dataSource.getLockLevel()) {
            1 -> 1000 * 60L
            2 -> 1000 * 60 * 3L
            else -> 1000 * 60 * 5L
        }

    fun cancelTimer() {
        lockTimer?.cancel()
    }

    /**
     * A true result from createDatabases leads to onFailed and a false one to onReady, which only
     * logs.
     */
    val dbCallback: SyranoChatApp.AppStateListener = object : SyranoChatApp.AppStateListener {

        override fun onReady() {
            Timber.e("Critical Db exception, db is not created")
        }

        override fun onFailed() {

            // NetManager.initialize runs on the io scheduler. Repository setup, the navigation
            // event, the initialized flag and token registration follow on the ui scheduler, and
            // only if it completes without error.
            Completable.fromAction { NetManager.initialize() }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(object : DisposableCompletableObserver() {

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                        }

                        override fun onComplete() {
                            Timber.d("Load native libs subscribe")
                            this@PinLockViewModel.dataSource.initialize()
                            _navigateEvent.call()
                            this@PinLockViewModel.dataSource.setInitialized(true)
                            registerFcmToken()
                        }
                    })
        }
    }

    private fun clearEntries() {
        clearPinEvent.call()
        enteredPin.setLength(0)
    }

    /**
     * A mismatch clears only the confirmation, so the first entry stays and just the second must
     * be typed again. A match saves the PIN and fires the dialog event.
     */
    private fun verifyPin() {
        if (enteredPin.toString() != confirmPin.toString()) {
            clearPinEvent.call()
            confirmPin.setLength(0)
        } else {
            dataSource.setPin(enteredPin.toString())
            _showDialogEvent.call()
        }
    }

    private fun checkAuthAsync() {
        // There is no observeOn here, so dbCallback is called on the io thread. onFailed switches
        // to the ui scheduler itself before firing events.
        Single.fromCallable { dataSource.createDatabases() }
                .subscribeOn(schedulerProvider.io())
                .subscribe(Consumer {
                    if (it) {
                        dbCallback.onFailed()
                    } else {
                        dbCallback.onReady()
                    }

                }, Consumer { Timber.e(it) })
                .apply { disposables.add(this) }
    }


    private fun isPinCorrect(): Boolean {
        return dataSource.getPin() == enteredPin.toString()
    }

    /**
     * Fires the same event that verifyPin fires after saving a PIN.
     */
    fun hideDialog() {
        _showDialogEvent.call()
    }

    /**
     * Each miss clears the entry and adds one to the stored count. The third miss starts a lockout
     * timed by the current level; at level 2 that is 180 000 ms. Misses during a lockout never
     * reach here, because handleModeCheck returns first.
     */
    private fun onWrongPin() {
        clearEntries()
        dataSource.setFailedAttempts(dataSource.getFailedAttempts() + 1)

        if (dataSource.getFailedAttempts() == 3) {
            lockedOut.set(true)
            dataSource.setLockStartTime(SystemClock.elapsedRealtime())
            startLockTimer(lockDelay)
        }
    }

    fun onDigitEntered(digit: Int) {
        when (mode) {

            RE_ENTER -> {
                // Once the buffer is full, extra digits are ignored, so taps during the 100 ms
                // wait add nothing.
                if (confirmPin.length >= LENGTH) return
                confirmPin.append(digit)
                pinProgress.value = confirmPin.length - 1

                // The check is posted rather than run directly, so observers get the fourth
                // pinProgress value before the buffers are compared and possibly cleared.
                if (confirmPin.length == LENGTH)
                    SyranoChatApp.mainHandler.postDelayed({
                        verifyPin()
                    }, 100L)
            }

            else -> {
                if (enteredPin.length >= LENGTH) return
                enteredPin.append(digit)
                pinProgress.value = enteredPin.length - 1

                if (enteredPin.length == LENGTH)
                    SyranoChatApp.mainHandler.postDelayed({
                        handleModeCheck()
                    }, 100L)
            }
        }
    }

    fun deleteDigit() {

        if (mode == RE_ENTER) {
            if (confirmPin.isNotEmpty()) {
                confirmPin.deleteCharAt(confirmPin.length - 1)
                pinProgress.value = confirmPin.length
            }
        } else if (enteredPin.isNotEmpty()) {
            enteredPin.deleteCharAt(enteredPin.length - 1)
            pinProgress.value = enteredPin.length
        }
    }

    fun triggerReset() {
        _resetEvent.call()
    }

    /**
     * On success the token is stored in the repository; a failed task is only logged.
     */
    private fun registerFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                Timber.w(it.exception)
                return@addOnCompleteListener
            } else {
                val token = it.result
                dataSource.setFcmToken(token)
            }
        }
    }

    private fun resetAccount() {
        Timber.d("onResetAccountClick: reInitializeDatabases")
        dataSource.closeDatabases()
        // The conditions short-circuit: once one delete fails, the later ones are skipped and
        // database setup is not re-run.
        if (SyranoChatApp.appContext.deleteDatabase("netmanager.db")
                && SyranoChatApp.appContext.deleteDatabase("syrano_chat.db")
                && AccountUtils.deleteFiles(AppUtils.getCacheDirectory())) {
            checkAuthAsync()

        } else {
            Timber.e("Unable to delete account, failed deleting db files")
        }
    }

    /**
     * After a correct PIN the level goes back to 1, so the next lockout is the shortest again.
     */
    private fun resetAttempts() {
        dataSource.setLocked(false)
        dataSource.setLockLevel(1)
        dataSource.setFailedAttempts(0)
    }

    fun onResetAccountClick() {
        Timber.d("onResetAccountClick")

        // Runs on io with no observeOn, so resetAccount and its file deletions also run on that io
        // thread.
        val disposable = Completable.fromAction {
            NetManager.deInitialize()
            dataSource.clearData()
            BaseViewModel.setAccount(null)
        }.subscribeOn(schedulerProvider.io())
                .subscribe({
                    resetAccount()

                }, {
                    Timber.e(it)
                })

        disposables.add(disposable)
    }

    private fun handleModeCheck() {
        // During a lockout a full entry is thrown away without counting as a miss.
        if (lockedOut.get()) {
            Timber.d("limitAttemptLockMode is true")
            clearEntries()
            return
        }

        when (mode) {

            CREATE -> {
                // In CREATE mode nothing is stored here. The event hands control to the view, and
                // verifyPin checks the confirmation later in RE_ENTER mode.
                createPinEvent.call()
            }

            NOTIFICATION_AUTH,
            CHECK_AUTH -> {
                if (isPinCorrect()) {
                    resetAttempts()
                    _unlockEvent.value = settings
                } else {
                    onWrongPin()
                }
            }

            AUTO_LOCK,
            CHECK_SETTINGS -> {
                if (isPinCorrect()) {
                    resetAttempts()
                    _lockEvent.value = settings
                } else {
                    onWrongPin()
                }
            }

            else -> {
                //do nothing
            }
        }
    }

    /**
     * Any running timer is cancelled first, so only one countdown updates timeRemaining. It ticks
     * about once a second with the milliseconds left. On finish, the level rises by one up to 3,
     * attempts and start time go back to 0, and lockedOut clears.
     */
    private fun startLockTimer(millis: Long) {
        lockTimer?.cancel()
        lockTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _timeRemaining.value = millisUntilFinished
            }

            override fun onFinish() {
                if (dataSource.getLockLevel() != 3)
                    dataSource.setLockLevel(dataSource.getLockLevel() + 1)
                dataSource.setFailedAttempts(0)
                dataSource.setLockStartTime(0)
                lockedOut.set(false)
            }
        }.start()
    }


    fun setMode(newMode: AuthStep) {
        mode = newMode
        autoLock.set(mode == AUTO_LOCK)

        // PIN creation and confirmation never check or restore a lockout.
        if (mode == CREATE || mode == RE_ENTER) return

        // A start time of 0 means no lockout is recorded, which is the value startLockTimer's
        // onFinish writes.
        if (dataSource.getLockStartTime() == 0L) return

        // lockedOut is true while DateTimeUtils2.hasElapsed reports that start time plus the
        // current lockDelay has not yet been reached.
        lockedOut.set(!DateTimeUtils2.hasElapsed(dataSource.getLockStartTime() + lockDelay))

        if (lockedOut.get()) {
            var elapsed = SystemClock.elapsedRealtime() - dataSource.getLockStartTime()
            if (elapsed < 0) {
                // Stored start time is ahead of the clock; restart the lock period from now.
                dataSource.setLockStartTime(SystemClock.elapsedRealtime())
                elapsed = 0
            }

            // Only the rest of the period is restored: at level 2 with 60 000 ms already passed,
            // the timer runs for 120 000 ms.
            val remaining = lockDelay - elapsed
            startLockTimer(remaining)

        } else if (dataSource.getFailedAttempts() == 3) {
            if (dataSource.getLockLevel() != 3) {
                dataSource.setLockLevel(dataSource.getLockLevel() + 1)
            }
            dataSource.setFailedAttempts(0)
        } else {
            // With no running lockout and fewer than three misses, the count starts over whenever
            // a checking mode is set.
            dataSource.setFailedAttempts(0)
        }
    }

    fun setSettings(settings: NotificationExtra?) {
        this.settings = settings
    }

    companion object {
        private const val LENGTH = 4
    }


}
