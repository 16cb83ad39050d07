/*
 * Validates and saves an edited user name or email. saveField reports empty input or a malformed
 * email through errorEvent. Otherwise it sends an edit command on the io scheduler and holds
 * loading true until the call ends. Result code 0 updates the cached user and notifies the view,
 * while any other code becomes an error message. currentUser reads that same cached user.
 */
package settings.user

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat2.Contact
import app.repository.Repository
import app.screen.Screen
import app.util2.AppUtils
import app.util2.ErrorStrings
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.functions.Consumer

class EditUserViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) : BaseViewModel<EditUserView>(application, dataSource, schedulerProvider) {

    val loading = ObservableBoolean(false)
    val errorEvent = SingleLiveEvent()

    fun saveField(newValue: String, isName: Boolean) {
        when {
            // TextUtils.isEmpty only catches null or zero length, so a whitespace-only name
            // passes.
            TextUtils.isEmpty(newValue) ->
                errorEvent.setValue(R.string.field_cannot_be_empty)

            // Only emails are format-checked; a name only has to be non-empty.
            !isName && !AppUtils.isValidEmail(newValue) ->
                errorEvent.setValue(R.string.invalid_email)

            else -> {
                loading.set(true)
                // fromCallable defers the editUser call until subscription, so it runs on the io
                // scheduler.
                disposables.add(Single.fromCallable {
                    if (isName)
                        // Each call sends one field and passes null for the other.
                        messageController.editUser(newValue, null)
                    else
                        messageController.editUser(null, newValue.trim())
                }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .doFinally { loading.set(false) }
                    .subscribe(
                        Consumer { result ->
                            when (result.commandResult) {
                                // 0 counts as success; any other code is mapped to a message id
                                // for the main settings screen.
                                0 -> {
                                    if (isName) {
                                        // Updates the cached user in place, so currentUser shows
                                        // the new value without a reload; a null user is skipped.
                                        BaseViewModel.getUser()?.visibleName = newValue
                                    } else {
                                        BaseViewModel.getUser()?.email = newValue.trim()
                                    }
                                    data?.onEditSuccess()
                                }
                                else ->
                                    errorEvent.setValue(
                                        ErrorStrings.getMessageResId(
                                            Screen.SETTINGS_MAIN,
                                            result.commandResult
                                        )
                                    )
                            }
                        },
                        Consumer { Timber.e(it) })
                )
            }
        }
    }

    /**
     * Read anew on each access, never stored here.
     */
    val currentUser: Contact?
        get() = BaseViewModel.getUser()
}
