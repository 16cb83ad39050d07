/*
 * onIconClicked saves the trimmed name text, reading null as an empty name, by calling the command
 * sender on the io scheduler and handling the reply on the ui scheduler. A nonzero groupId selects
 * the group rename; otherwise contactId, as a string, selects the contact edit. The caller
 * therefore sets one of the ids before the click. The loading flag is true for the whole call and
 * is reset in doFinally on success or error.
 */
package app.injection

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.Screen
import app.util2.ErrorStrings
import app.util2.EventSubjects
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import timber.log.Timber

/**
 * Rename screen (profile_edit_user_view): a contact's visible name (EDIT_CONTACT) or a group's
 * name (EDIT_GROUP_NAME), saved by the check icon (onIconClicked).
 */
class ContactDetailViewModel(
    application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) : BaseViewModel<Any>(application, dataSource, schedulerProvider), EditProfileModel {

    val name = ObservableField<String>()
    val phone = ObservableField<String>()
    val loading = ObservableBoolean(false)
    val savedEvent = SingleLiveEvent2<Boolean>()
    val errorEvent = SingleLiveEvent()
    var contactId = 0L
    /**
     * Zero means no group, which routes onIconClicked to the contact path.
     */
    var groupId = 0L

    fun onIconClicked() {
        val newName = name.get()?.trim() ?: ""
        loading.set(true)
        disposables.add(Single.fromCallable {
            if (groupId != 0L) messageController.editGroupName(groupId, newName)
            else messageController.editContact(contactId.toString(), newName)
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { loading.set(false) }
            .subscribe({
                // Only result 0 counts as saved. For a contact, it also emits contactId on the
                // call id subject before the saved event fires.
                if (it.commandResult == 0) {
                    if (groupId == 0L) EventSubjects.getCallIdSubject().onNext(contactId)
                    savedEvent.setValue(true)
                } else {
                    // Any other code is turned into a message resource chosen by screen and code.
                    // An exception from the call is only logged, and no event fires.
                    errorEvent.setValue(ErrorStrings.getMessageResId(
                        if (groupId != 0L) Screen.GROUP_PROFILE_EDIT else Screen.CONTACT_PROFILE, it.commandResult))
                }
            }, { Timber.e(it) }))
    }
}
