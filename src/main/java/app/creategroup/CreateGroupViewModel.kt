/*
 * Holds the second step's state in observable fields bound by the layout, with loading guarding
 * against a second submission. createGroup runs the group registration and the optional photo
 * upload in one callable on the io scheduler, then on the ui scheduler publishes either the new
 * group's id or an error message resource id. Events are single-delivery, so each result reaches
 * the screen once.
 */
package app.creategroup

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ContactTuple
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.Screen
import app.util2.ErrorStrings
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import timber.log.Timber

/**
 * Second step of group creation (create_group_final_fragment): the members picked in the first
 * step, the group name and an optional photo. createGroup sends REGISTER_GROUP, then
 * EDIT_GROUP_PHOTO when a photo was chosen; the new group's id is published on createdEvent.
 */
class CreateGroupViewModel(
    application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    val loading = ObservableBoolean(false)
    val groupName = ObservableField<String>()
    val groupPicture = ObservableField<String>()
    val selectedCount = ObservableInt(0)
    /**
     * Filled only by setMembers, which also sets selectedCount to its size.
     */
    val members: MutableList<ContactTuple> = ArrayList()
    val avatarEvent = SingleLiveEvent2<Boolean>()
    val createdEvent = SingleLiveEvent2<Long>()
    val errorEvent = SingleLiveEvent()

    fun setMembers(contacts: List<ContactTuple>) {
        members.clear()
        members.addAll(contacts)
        selectedCount.set(members.size)
    }

    fun onAvatarClicked() {
        // True when a photo path is already set, so the picker can offer deletion.
        avatarEvent.setValue(!groupPicture.get().isNullOrEmpty())
    }

    fun createGroup() {
        // A null name becomes an empty string, and surrounding spaces are trimmed before sending.
        val name = groupName.get()?.trim() ?: ""
        // A tap while a request is in flight returns without sending anything again.
        if (loading.get()) return
        loading.set(true)
        // Contacts with a null contactId are skipped; the others are sent as decimal strings, e.g.
        // 12 becomes "12".
        val ids = members.mapNotNull { it.contactId?.toString() }
        disposables.add(Single.fromCallable {
            val result = messageController.registerGroup(name, ids)
            val picture = groupPicture.get()
            // The photo goes out only after a successful registration, with commandOut used as the
            // group id; its own outcome is not checked, and the registration result is what is
            // returned.
            if (result.commandResult == 0 && !picture.isNullOrEmpty()) {
                messageController.editGroupPhoto(result.commandOut, picture)
            }
            result
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { loading.set(false) }
            .subscribe({
                if (it.commandResult == 0) createdEvent.setValue(it.commandOut)
                else errorEvent.setValue(ErrorStrings.getMessageResId(Screen.CREATE_GROUP, it.commandResult))
            }, { Timber.e(it) }))
    }
}
