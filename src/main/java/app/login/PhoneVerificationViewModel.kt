/*
 * Validates a phone number entered with a chosen country and asks the chat command sender to send
 * a verification code to it. The view binds phoneText, loading and autoVerify, and observes the
 * single-event streams for errors, invalid-code results, verify prompts and country picks.
 * validateAndSubmit checks the input first. It then either emits verifyEvent or, when autoVerify
 * is set, calls sendVerificationCode. That call runs the request on the io scheduler and reports
 * back on the main thread through handleVerificationResult. The number sent is built from
 * selectedCountry, which updateSelectedCountry sets.
 */
package app.login

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.Country
import app.chat2.PhoneCodePair
import app.repository.Repository
import app.screen.Screen
import app.util2.ErrorStrings
import app.util2.PhoneFormatter
import app.scheduler.SchedulerProvider
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import timber.log.Timber
class PhoneVerificationViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    /**
     * True while a code request is in flight; sendVerificationCode reads it to refuse a second
     * concurrent request.
     */
    val loading = ObservableBoolean(false)
    val autoVerify = ObservableBoolean(false)
    val errorMessage = SingleLiveEvent()
    val selectedCountry = SingleLiveEvent2<Country?>()
    val countryChoice = SingleLiveEvent2<Country?>()
    val parsedPhone = SingleLiveEvent2<PhoneCodePair>()
    private val _invalidCode = SingleLiveEvent2<Boolean>()
    val invalidCode: LiveData<Boolean>
        get() = _invalidCode
    private val _navigationEvent = SingleLiveEvent2<Unit>()
    val navigationEvent: LiveData<Unit>
        get() = _navigationEvent
    private val _verifyEvent = SingleLiveEvent2<Unit>()
    val verifyEvent: LiveData<Unit>
        get() = _verifyEvent
    private val _progress = SingleLiveEvent2<Int>()
    val progress: LiveData<Int>
        get() = _progress
    val phoneText = ObservableField<String>()
    var placeholder: String

    /**
     * Null whenever no country has been selected, so callers must tolerate a missing dialing code.
     */
    private val selectedCountryCode: String?
        get() = if (selectedCountry.value != null) {
            selectedCountry.value?.dialingCode
        } else null

    init {
        placeholder = application.resources.getString(R.string.your_phone_number)
        // Preselects the country that matches the device's default calling code. postValue is
        // used, so the value reaches observers asynchronously.
        val countryCode = PhoneFormatter.getDefaultCallingCode(appContext)
        countryChoice.postValue(PhoneFormatter.findCountryByCode(countryCode, dataSource.countryList))
    }

    private fun sendVerificationCode() {
        Timber.d("sendVerificationCode")
        // Drops repeated submissions until the current request finishes.
        if (loading.get()) {
            Timber.d("already sendVerificationCode")
            return
        }
        loading.set(true)
        // Captured on the calling thread before the work moves to the io scheduler.
        val variable = this.fullNumber
        val disposable = Single.fromCallable {
            messageController.sendVerificationCode(variable, 0)
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .doFinally {
                // Runs after either success or error, so the loading flag is always cleared;
                // errors are only logged.
                hideLoading()
            }
            .subscribe({
                handleVerificationResult(it)
            }, {
                Timber.e(it)
            })

        disposables.add(disposable)
    }

    private fun hideLoading() {
        loading.set(false)
    }

    private fun handleVerificationResult(uiCommandResult: UICommandResult) {
        val commandResult = uiCommandResult.commandResult

        // A result of 0 is success. The invalid-code flag is reset and the dialing code in use is
        // saved.
        if (commandResult == 0) {
            _invalidCode.value = false
            dataSource().saveCountryCode(selectedCountryCode)

        } else {
            // The error code 1299 is reported through invalidCode; every other failure becomes a
            // screen-specific message resource in errorMessage.
            if (ErrorStrings.extractErrorCode(commandResult) == 1299) {
                _invalidCode.value = true

            } else {
                errorMessage.value = ErrorStrings.getMessageResId(Screen.PHONE_VERIFICATION, uiCommandResult.commandResult)
            }
        }
    }

    val formattedPhone: String
        get() {
            // If parsing fails, the raw concatenation of dialing code and typed text is returned
            // unchanged.
            var phone = selectedCountryCode.orEmpty() + phoneText.get()
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                val `in` = phoneUtil.parse(phone, null)
                phone = phoneUtil.format(`in`, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            } catch (e: NumberParseException) {
                System.err.println("NumberParseException was thrown: $e")
            }

            return phone
        }

    val fullNumber: String
        get() = PhoneFormatter.joinWithDash(selectedCountryCode, phoneText.get())

    // Tries the longest known country prefix first; otherwise takes the first two characters as the code.
    fun splitCountryCode(countryCode: String) {
        val codeLength = countryCode.length
        var found = false
        for (i in codeLength - 1 downTo 2) {
            val code = countryCode.substring(0, i)
            val country = PhoneFormatter.findCountryByCode(code, dataSource().countryList)
            if (country != null) {
                countryChoice.value = country
                val phone = countryCode.substring(i, codeLength)
                parsedPhone.value = PhoneCodePair("", phone)
                found = true
                break
            }
        }

        if (!found) {
            val regionCode = countryCode.substring(0, 2)
            val number = countryCode.substring(2, codeLength)
            parsedPhone.value = PhoneCodePair(regionCode, number)
        }
    }

    fun clearNavigation() {
        _navigationEvent.call()
    }

    fun selectCountry(country: Country?) {
        countryChoice.value = country
    }

    fun updateSelectedCountry(countryCode: String) {
        // Replaces the selection only when the code differs, so re-sending the same code does not
        // emit a new selection event.
        if (selectedCountryCode == null || selectedCountryCode != countryCode)
            selectedCountry.value = PhoneFormatter.findCountryByCode(countryCode, dataSource().countryList)
    }

    /**
     * Checks run in order (empty number, unknown country code, invalid full number), and only the
     * first failure is reported. The code argument is used only for these checks; the number sent
     * comes from selectedCountry.
     */
    fun validateAndSubmit(code: String) {
        val phoneNumber = phoneText.get()

        if (TextUtils.isEmpty(phoneNumber?.trim { it <= ' ' })) {
            errorMessage.value = R.string.empty_phone_message
            return
        }

        val phoneFormatter = PhoneFormatter

        if (phoneFormatter.findCountryByCode(code, dataSource().countryList) == null) {
            errorMessage.value = R.string.invalid_country_code
            return
        }

        if (!phoneFormatter.isValidPhoneNumber(code + phoneNumber)) {
            errorMessage.value = R.string.invalid_phone_number
            return
        }

        // Without autoVerify the view is asked to handle the verify step through verifyEvent
        // instead of sending directly.
        if (!autoVerify.get()) {
            _verifyEvent.call()
        } else {
            sendVerificationCode()
        }
    }
}
