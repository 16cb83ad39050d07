/*
 * Holds the profile form's fields and runs registration off the main thread. registerUser gets the
 * phone and the trimmed name and email; then come the photo upload and a blocking load of the
 * active user, all inside one Single on the io scheduler. The result comes back on the ui
 * scheduler. A zero code fires registeredEvent, and any other code becomes a mapped message.
 */
package app.profile

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.Screen
import app.util2.ErrorStrings
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import timber.log.Timber

/**
 * Last login step: the verified phone's user is registered with the typed name and email (and the
 * picked photo, if any), then becomes the app's active user.
 */
class CreateProfileViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    val loading = ObservableBoolean(false)
    val username = ObservableField<String>("")
    val email = ObservableField<String>("")
    val userAvatar = ObservableField<String>("")
    val userPhoneFormat = ObservableField<String>()

    /** The verified number, as the verification screen hands it on. */
    var phoneText = ""

    val messageEvent = SingleLiveEvent()
    private val _photoPickerEvent = SingleLiveEvent2<Unit>()
    val photoPickerEvent: LiveData<Unit> get() = _photoPickerEvent
    private val _registeredEvent = SingleLiveEvent2<Unit>()
    val registeredEvent: LiveData<Unit> get() = _registeredEvent

    fun triggerPhotoPicker() {
        _photoPickerEvent.call()
    }

    fun onRegisterClicked() {
        // Ignores taps while a registration is running; doFinally clears loading on both success
        // and error.
        if (loading.get()) {
            return
        }
        // Name and email are checked by the core; its error codes map to this screen's messages.
        val name = username.get()?.trim() ?: ""
        val mail = email.get()?.trim() ?: ""
        val photo = userAvatar.get()
        loading.set(true)
        disposables.add(Single.fromCallable {
            val result = messageController.registerUser(phoneText, name, mail)
            if (result.commandResult == 0) {
                // The photo is sent only after registration returned 0 and a path is set. The
                // upload's own result is not checked; the outcome shown is the registration's.
                if (!TextUtils.isEmpty(photo)) {
                    messageController.editUserPhoto(photo!!)
                }
                // blockingGet is allowed here because the callable runs on the io scheduler, not
                // the main thread.
                BaseViewModel.setUser(dataSource.activeUser.blockingGet())
            }
            result
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { loading.set(false) }
            .subscribe({ result ->
                if (result.commandResult == 0) {
                    _registeredEvent.call()
                } else {
                    // A nonzero code is turned into a string resource through ErrorStrings, with
                    // the CREATE_PROFILE screen.
                    messageEvent.value = ErrorStrings.getMessageResId(Screen.CREATE_PROFILE, result.commandResult)
                }
            }, { error ->
                Timber.e(error)
                // An exception anywhere in the callable, including blockingGet, shows the generic
                // internal error.
                messageEvent.value = R.string.internal_error
            }))
    }
}
