/*
 * Holds the passcode settings state, read from and written to the repository: the auto-lock
 * timeout in seconds (-1 meaning disabled), its display label, and whether a passcode is set. The
 * label starts from the stored timeout and is replaced on every save. Picker indices become
 * seconds through secondsForIndex and then text through formatAutoLockLabel. A passcode counts as
 * enabled when the stored string is non-empty.
 */
package app.passcode

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.screen.AuthStep
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp

class PasscodeSettingsViewModel(application: SyranoChatApp,
                                dataSource: Repository,
                                schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    val passcodeEnabled = ObservableField<Boolean>(false)
    /**
     * Built from the constructor parameter during initialisation. It yields an empty label when
     * the stored value is none of the six known ones.
     */
    private val _autoLockLabel = MutableLiveData(labelFor(dataSource.autoLockTimeout))
    val autoLockLabel: LiveData<String> get() = _autoLockLabel
    private val _openPasscodeEvent = MutableLiveData<AuthStep>()
    val openPasscodeEvent: LiveData<AuthStep> get() = _openPasscodeEvent
    private val _finishEvent = SingleLiveEvent2<Unit>()
    val finishEvent: LiveData<Unit> get() = _finishEvent

    fun getAutoLockValue(): Int = dataSource().autoLockTimeout

    fun setAutoLockValue(value: Int) {
        dataSource().saveAutoLockTimeout(value)
        _autoLockLabel.value = labelFor(value)
    }

    private fun labelFor(value: Int): String = formatAutoLockLabel(value)

    fun getLabelForValue(index: Int): String {
        val seconds = secondsForIndex(index)
        return formatAutoLockLabel(seconds)
    }

    private fun formatAutoLockLabel(seconds: Int): String {
        val res = appContext.resources
        // Only the six known values produce text. Any other number of seconds gives an empty
        // string.
        return when (seconds) {
            // The plural form is chosen by the quantity, and the same number is formatted into the
            // string.
            60 -> res.getQuantityString(R.plurals.auto_lock_minutes, 1, 1)
            5 * 60 -> res.getQuantityString(R.plurals.auto_lock_minutes, 5, 5)
            15 * 60 -> res.getQuantityString(R.plurals.auto_lock_minutes, 15, 15)
            60 * 60 -> res.getQuantityString(R.plurals.auto_lock_hours, 1, 1)
            4 * 60 * 60 -> res.getQuantityString(R.plurals.auto_lock_hours, 4, 4)
            -1 -> res.getString(R.string.disabled)
            else -> ""
        }
    }

    /**
     * Any index outside 0 to 5 falls back to four hours, which is 14400 seconds.
     */
    private fun secondsForIndex(index: Int): Int = when (index) {
        0 -> 60
        1 -> 5 * 60
        2 -> 15 * 60
        3 -> 60 * 60
        4 -> 4 * 60 * 60
        5 -> -1
        else -> 4 * 60 * 60
    }

    fun requestFinish() {
        // A one-shot event, which the fragment answers by showing the auto-lock picker.
        _finishEvent.call()
    }

    fun requestPasscodeCreate() {
        _openPasscodeEvent.value = AuthStep.CREATE
    }

    fun togglePasscode() {
        // This throws if the field holds null. The field starts as false and is only ever set to
        // booleans here.
        if (passcodeEnabled.get()!!) {
            passcodeEnabled.set(false)
            dataSource().savePasscode("")
        } else {
            // Enabling does not set the flag here. It stays false until refreshPasscodeState finds
            // a non-empty stored passcode.
            requestPasscodeCreate()
        }
    }

    fun refreshPasscodeState() {
        val enabled = dataSource().passcode.isNotEmpty()
        passcodeEnabled.set(enabled)
    }
}
