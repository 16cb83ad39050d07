/*
 * Drives the phone verification code screen. On creation it subscribes to code text changes and
 * starts a five-minute countdown. Each text emission validates the code on the io scheduler and
 * handles the result on the ui scheduler. Success cancels the timer and fires navigate. Failure
 * maps the result to a string resource, sent to errorCode when the extracted code is 260 and to
 * messageEvent otherwise. When the countdown ends, timeout is set and a new code is requested for
 * phoneText with code type 1. Both requests return early while verifying is true.
 */
package app.phoneverify

import android.os.CountDownTimer
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.screen.Screen
import app.util2.DateTimeUtils2
import app.util2.ErrorStrings
import app.util2.EventSubjects
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.math.BigDecimal
import io.reactivex.Single
import timber.log.Timber

class PhoneVerificationViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider,
                                 private val messageController: ChatCommandSender) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    val codeText = ObservableField<String>("")
    val phoneInput = ObservableField<String>()

    var phoneText = ""

    val messageEvent = SingleLiveEvent()
    val loading = ObservableBoolean(false)
    val timerActive = ObservableBoolean(false)
    val timerText = ObservableField<String>()
    val verifying = ObservableBoolean(false)
    /**
     * Kept so it can be cancelled. cancelTimer also sets it back to null.
     */
    private var timer: CountDownTimer? = null
    private val timeout = MutableLiveData<Boolean>()

    private val _navigate = SingleLiveEvent2<Unit>()
    val navigate: LiveData<Unit> get() = _navigate
    private val _errorCode = SingleLiveEvent2<Int>()
    val errorCode: LiveData<Int> get() = _errorCode

    fun getTimeoutLiveData(): LiveData<Boolean> = timeout

    /**
     * The countdown starts as soon as the view model exists, whatever phoneText holds at that
     * moment.
     */
    init {
        observeCodeChanges()
        startCountdown()
    }

    private fun cancelTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    override fun onCleared() {
        // Cancelling here stops onFinish from firing after the view model is cleared, which would
        // otherwise send a new code.
        cancelTimer()
        super.onCleared()
    }

    private fun observeCodeChanges() {
        disposables.add(EventSubjects.getTextValueSubject()
                .observeOn(schedulerProvider.ui())
                .subscribe { text ->
                    codeText.set(text)
                    // Every emission triggers a check. Blank text only shows the enter-code
                    // prompt.
                    checkVerificationCode()
                })
    }

    private fun startCountdown() {
        timerActive.set(true)
        // Any earlier timer is cancelled before being replaced, so a restart never leaves two
        // countdowns running.
        cancelTimer()
        timer = object : CountDownTimer(5 * 60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 299,500 ms becomes 299 seconds.
                val durationInSeconds = BigDecimal.valueOf((millisUntilFinished) / 1000)
                val durationArray = DateTimeUtils2.splitHms(durationInSeconds)
                val minutes = durationArray[1]
                val seconds = durationArray[2]
                // Seconds below 10 get a leading zero, so 4 minutes and 5 seconds shows as 4:05.
                val duration = "$minutes:${if (seconds < 10) "0$seconds" else seconds}"
                timerText.set(duration)
            }
            override fun onFinish() {
                timerActive.set(false)
                timeout.value = true
                // Uses whatever phoneText holds when the countdown ends.
                sendVerificationCode(phoneText, 1)
            }
        }
        timer?.start()
    }

    fun checkVerificationCode() {
        Timber.d("checkVerificationCode")
        val code = codeText.get()
        // Only the emptiness check uses the trimmed text; the code is sent as entered
        if (code == null || TextUtils.isEmpty(code.trim { it <= ' ' })) {
            messageEvent.value = R.string.enter_verification_code
            return
        }
        if (verifying.get()) {
            return
        }
        loading.set(true)
        // phoneText is read when the callable runs on the io scheduler, not when the check starts.
        disposables.add(Single.fromCallable { messageController.validateVerificationCode(this@PhoneVerificationViewModel.phoneText, code) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ result ->
                loading.set(false)
                val commandResultCode = result.commandResult
                // A result of 0 means success.
                if (commandResultCode == 0) {
                    cancelTimer()
                    _navigate.call()
                } else {
                    val errorCode = ErrorStrings.extractErrorCode(commandResultCode)
                    // Both branches look up the message using the full commandResult, not the
                    // extracted code.
                    if (errorCode == 260) {
                        _errorCode.postValue(ErrorStrings.getMessageResId(Screen.PHONE_VERIFICATION,
                            result.commandResult))
                    } else {
                        messageEvent.value = ErrorStrings.getMessageResId(Screen.PHONE_VERIFICATION, result.commandResult)
                    }
                }
            }, { error ->
                loading.set(false)
                Timber.e(error)
                // Any exception from the call is logged and shown as an internal error.
                messageEvent.value = R.string.internal_error
            }))
    }

    fun sendVerificationCode(phone: String, codeType: Int) {
        Timber.d("sendVerificationCode")
        if (verifying.get()) {
            return
        }
        disposables.add(Single.fromCallable { messageController.sendVerificationCode(phone, codeType) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { loading.set(false) }
            .subscribe({ result ->
                val resultCode = result.commandResult
                // A successful send shows no message.
                if (resultCode != 0) {
                    messageEvent.value = ErrorStrings.getMessageResId(Screen.PHONE_VERIFICATION, resultCode)
                }
            }, { error -> Timber.e(error) }))

    }
}
