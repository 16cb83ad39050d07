/*
 * Backs a group profile screen by loading a group and its member list from the repository and
 * publishing them through groupDetails. User actions run as commands on the computation scheduler,
 * and their results are handled on the UI scheduler. These actions are leaving, deleting, muting,
 * editing the photo and removing members. Events on the three EventSubjects streams and server
 * responses parsed in handleGroupResponse reload the group currently shown, and most actions read
 * groupDetails first and do nothing while it is null. Member selection is kept both as flags on
 * each ContactStatus and in selectedContactIds, which removeSelectedContacts consumes and then
 * clears.
 */
package app.groupprofile

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat2.Contact
import app.chat2.ContactStatus
import app.chat2.ContactTuple
import app.chat2.GroupDetails
import app.chat2.GroupTuple
import app.network.BaseResponse
import app.network.GroupResponse
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.Screen
import app.util.AccountUtils
import app.util2.ErrorStrings
import app.util2.EventSubjects
import api.params.GroupPayload
import chat.ChatEvent
import com.google.gson.Gson
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import com.syrano.nativechat.ui.utils.custom.EmptyResultSetException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.io.File

class GroupProfileViewModel(application: SyranoChatApp,
                            dataSource: Repository,
                            schedulerProvider: SchedulerProvider,
                            private val messageController: ChatCommandSender,
                            private val mGson: Gson) :
        BaseViewModel<GroupProfileView>(application, dataSource, schedulerProvider) {

    /**
     * Set true when a command starts and back to false in that command's doFinally, so it resets
     * on success and on error alike.
     */
    val progressVisibility = ObservableBoolean(false)
    /**
     * Carries string resource ids for error messages; the leave, photo and delete handlers use
     * setValue, while handleToggleResult and handleEditGroupResult use postValue.
     */
    val messageEvent = SingleLiveEvent()

    //list of selected for delete contacts
    private val selectedContactIds = ArrayList<String>()

    /**
     * Path of a photo file kept between setPhotoPath and deleteTempPhoto; it becomes null once the
     * file is deleted.
     */
    private var tmpPhotoPath: String? = ""
    /**
     * Latest loaded group with its members; null until the first load completes.
     */
    val groupDetails = MutableLiveData<GroupDetails>()

    /**
     * The change-driven reloads only act once groupDetails holds a group, whereas the
     * group-created stream loads whatever id it receives.
     */
    init {
        observeGroupCreatedEvent()
        observeEditedGroupEvent()
        observeActiveUser()
        observeChangedContactEvent()

    }

    /**
     * Any emitted message id reloads the shown group and the id itself is not used; unlike the
     * other two streams, no error handler is passed here.
     */
    private fun observeChangedContactEvent() {
        val disposable = EventSubjects
                .getMessageIdSubject()
                .subscribeOn(schedulerProvider.computation())
                .subscribe { refreshGroupContent(it) }
        disposables.addAll(disposable)
    }

    /**
     * Reloads the group already in groupDetails without re-registering contact status; the
     * argument is ignored, and nothing happens before the first load.
     */
    private fun refreshGroupContent(it: Long?) {
        val cl = groupDetails.value?.group
        cl?.let { loadGroupDetails(it.groupId, false) }
    }

    /**
     * Any id on this stream reloads the currently shown group, not the group whose id was emitted.
     */
    private fun observeEditedGroupEvent() {
        val disposable = EventSubjects
                .getGroupIdSubject()
                .subscribeOn(schedulerProvider.computation())
                .subscribe({ refreshGroupContent(it) }, Timber::e)
        disposables.addAll(disposable)
    }

    /**
     * The id is force-unwrapped, so a null emission throws inside the subscriber.
     * handleEditGroupResult and handleGroupEvent push group ids onto this same subject, so a
     * successful member removal or a matching server event comes back here as a reload.
     */
    private fun observeGroupCreatedEvent() {
        val disposable = EventSubjects
                .getUserIdSubject()
                .subscribeOn(schedulerProvider.computation())
                .subscribe({ loadGroupOnCreate(it!!) }, Timber::e)
        disposables.addAll(disposable)
    }

    private fun loadGroupOnCreate(groupId: Long) {
        loadGroupDetails(groupId, false)
    }
    //endregion


    //region leave group action
    private fun leaveGroupCommand(groupId: Long) = messageController.leaveGroup(groupId)

    private fun hideLoadingAfterLeave() {
        progressVisibility.set(false)
    }

    /**
     * Code 0 means success and calls showProgress on the view; any other code is mapped to a
     * message through ErrorStrings for the leave screen.
     */
    private fun handleLeaveResult(commandResult: UICommandResult) {
        val errorCode = commandResult.commandResult
        if (errorCode == 0) {
            getData()?.showProgress()
        } else {
            messageEvent.setValue(ErrorStrings.getMessageResId(
                    Screen.GROUP_PROFILE_LEAVE, errorCode))
        }
    }
    //endregion


    //region user related shit
    private fun observeActiveUser() {
        // Subscribes only when no active user is cached; each emission is stored in activeUser,
        // which isValidContact and openContactProfile compare against.
        val contact = activeUser
        if (null == contact) {
            //load the active user when none is cached
            val disposable = activeUserObservable.subscribe(
                    { storeActiveUser(it) },
                    Timber::e)

            disposables.addAll(disposable)
        }
    }

    private fun storeActiveUser(contact: Contact) {
        activeUser = contact
    } //endregion

    //region groups shit
    private fun loadGroupDetails(groupId: Long, refreshPhoto: Boolean) {
        // The group row and the member list are fetched in parallel and combined only when both
        // succeed; if either fails, the error is logged and groupDetails keeps its previous value.
        val saveLobj = Single.zip(
                dataSource().getGroup(groupId).subscribeOn(schedulerProvider.computation()),
                dataSource().getGroupUsers(groupId).subscribeOn(schedulerProvider.computation()),
                BiFunction<GroupTuple, List<ContactStatus>, GroupDetails> { group, groupUsers -> GroupDetails(group, groupUsers) })
        // Delivered on the UI scheduler because setValue on MutableLiveData must be called on the
        // main thread.
        val disposable = saveLobj.observeOn(schedulerProvider.ui()).subscribe(
                { result -> publishGroupState(refreshPhoto, result) },
                Timber::e)
        disposables.addAll(disposable)
    }

    /**
     * refreshPhoto is true only when called from initGroup, so contact status registration happens
     * on explicit init and not on event-driven reloads.
     */
    private fun publishGroupState(refreshPhoto: Boolean, result: GroupDetails) {
        groupDetails.setValue(result)
        //collect and add contacts for status check
        if (refreshPhoto) {
            collectAndAddContacts()
        }

        Timber.d("groupUsers size: " + result.groupMembers.size)
    }

    /**
     * Null and 0 both mean no group: initGroup(0) only logs, while initGroup(42) loads group 42
     * and then registers its members for status updates.
     */
    fun initGroup(groupId: Long?) {
        Timber.d("initGroup: groupId = %d", groupId)
        if (null != groupId && groupId.toLong() != 0L) {
            loadGroupDetails(groupId, true)
        }
    }
    //endregion

    //region UI events

    fun hasPhoto(): Boolean {
        // True only when the loaded group's picture is non-null and non-empty; false while nothing
        // is loaded.
        return !TextUtils.isEmpty(groupDetails.value?.group?.picture)
    }

    /**
     * doFinally hides the progress on the UI scheduler whether the command returns a code or
     * throws.
     */
    fun leaveGroup(groupId: Long) {
        progressVisibility.set(true)
        val run = Single.fromCallable { leaveGroupCommand(groupId) }
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally { hideLoadingAfterLeave() }
                .subscribe({ handleLeaveResult(it) }, Timber::e)
        disposables.addAll(run)
    }

    /**
     * Leaves selection mode and drops pending selections before passing the loaded group's id to
     * onGroupLeft on the view.
     */
    fun onAddMembersClicked() {
        setContactSelectionMode(false)
        selectedContactIds.clear()
        groupDetails.value?.let {
            getData()?.onGroupLeft(it.group.groupId)
        }
    }

    /**
     * Null names are ignored; otherwise the name and false go to onPhotoUpdated on the view.
     */
    fun onGroupNameChanged(groupName: String?) {
        groupName?.let {
            getData()?.onPhotoUpdated(it, false)
        }
    }

    fun onBackClicked() {
        Timber.d("onBackChatClicked")
        getData()?.showProgress()
    }

    fun startContactSelection() {
        setContactSelectionMode(true)
    }

    /**
     * Passes 0 and the group id to onMemberRemoved on the view; does nothing before the group is
     * loaded.
     */
    fun openGroupChat() {
        groupDetails.value?.group?.let {
            getData()?.onMemberRemoved(0L, it.groupId)
        }
    }

    /**
     * When typing is set, which happens only in selection mode, a click toggles the member's
     * active flag and keeps selectedContactIds in step using the id's string form. For example,
     * contactId 17 adds "17" on the first click and removes it on the second. Outside selection
     * mode, members without notify open a profile, and contactId is force-unwrapped there.
     */
    fun onContactClicked(item: ContactStatus) {
        if (item.typing) {
            item.active = !item.active
            if (item.active) {
                selectedContactIds.add(item.contactId.toString())
            } else {
                selectedContactIds.remove(item.contactId.toString())
            }
        } else if (!item.notify) {
            val number = item.contactId!!.toLong()
            openContactProfile(number)
        }
    }

    /**
     * The flag is flipped before the command runs; the command sends 1 to mute or 0 to unmute,
     * based on the new value.
     */
    fun toggleGroupMute(item: GroupTuple) {
        item.muteNotifications = !item.muteNotifications
        val o = Single.fromCallable { toggleItemCommand(item) }
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        { handleToggleResult(item, it) },
                        Timber::e)

        disposables.addAll(o)
    }

    private fun toggleItemCommand(item: GroupTuple) =
            messageController.muteNotifications(item.conversationId, if (item.muteNotifications) 1 else 0)

    /**
     * A non-zero code flips the flag back to its state before toggleGroupMute and shows a generic
     * internal error.
     */
    private fun handleToggleResult(item: GroupTuple, result: UICommandResult) {
        if (0 != result.commandResult) {
            messageEvent.postValue(R.string.internal_error)
            item.muteNotifications = !item.muteNotifications
        }
    } //endregion

    //region events from chat manager

    private fun addContacts(contactsIds: List<String>) {
        // No observeOn here, so onAddContactsResult runs on the computation scheduler.
        val o = Single.fromCallable { addContactsCommand(contactsIds) }
                .subscribeOn(schedulerProvider.computation())
                .subscribe({ result -> onAddContactsResult(result) }, Timber::e)
        disposables.addAll(o)
    }

    private fun addContactsCommand(contactsIds: List<String>) =
            messageController.setContactsToUpdateStatus(contactsIds)

    private fun onAddContactsResult(commandResult: UICommandResult) {
        val error = commandResult.commandResult
    }

    /**
     * Observable.fromIterable without a scheduler emits on the calling thread, so groupContactIds
     * is filled before addContacts runs. The initial capacity of 1 only sizes the list. With no
     * group loaded, an empty list is sent.
     */
    fun collectAndAddContacts() {
        val groupContactIds = ArrayList<String>(1)

        val groupMembers = groupDetails.value?.groupMembers
        groupMembers?.let{
            val contacts = Observable.fromIterable(it)
                    .filter { this.isValidContact(it) }
                    .subscribe { this.fillGroupContactIds(groupContactIds, it) }
            disposables.addAll(contacts)
        }
        //send add to status engine
        addContacts(groupContactIds)
    }

    /**
     * Excludes a member only when its id equals the active user's id and notify is true; the
     * active user with notify false is still kept.
     */
    private fun isValidContact(item: ContactStatus): Boolean {
        return item.contactId != activeUser?.contactId || !item.notify
    }

    private fun fillGroupContactIds(groupContactIds: ArrayList<String>, item: ContactStatus) {
        groupContactIds.add(item.contactId.toString())
    }

    /**
     * Sends an empty id list to the status command.
     */
    fun flushPendingContacts() {
        addContacts(ArrayList<String>())
    }

    // for photos

    fun setPhotoPath(absolutePath: String) {
        tmpPhotoPath = absolutePath
    }

    //photo
    fun getPhotoPath(): String? = tmpPhotoPath

    /**
     * Nulling the path after deleting the file makes a second call do nothing.
     */
    fun deleteTempPhoto() {
        val photoPath = tmpPhotoPath
        if (null != photoPath) {
            AccountUtils.deleteFile(File(photoPath))
            tmpPhotoPath = null
        }
    }

    /**
     * Sends the given path as the loaded group's new photo; non-zero codes map to messages for the
     * edit screen.
     */
    fun updatePhoto(photoPath: String) {
        progressVisibility.set(true)
        val group = groupDetails.value?.group
        group?.let{
            val run = Single.fromCallable { updatePhotoCommand(it, photoPath) }
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.ui())
                    .doFinally { hideLoadingAfterPhotoUpdate() }
                    .subscribe({ handlePhotoUpdateResult(it) }, Timber::e)
            disposables.addAll(run)
        }
    }

    private fun updatePhotoCommand(saveLO: GroupTuple, photoPath: String) =
            messageController.editGroupPhoto(saveLO.groupId, photoPath)

    private fun hideLoadingAfterPhotoUpdate() {
        progressVisibility.set(false)
    }

    private fun handlePhotoUpdateResult(commandResult: UICommandResult) {
        val errorCode = commandResult.commandResult
        if (errorCode != 0) {
            messageEvent.setValue(ErrorStrings.getMessageResId(Screen.GROUP_PROFILE_EDIT, errorCode))
        }
    }


    /**
     * Follows the same pattern as leaveGroup; success calls showProgress, and hideProgress runs
     * later when a DELETE_GROUP response reaches handleGroupResponse.
     */
    fun deleteGroup(groupId: Long) {

        progressVisibility.set(true)
        val run = Single.fromCallable { deleteGroupCommand(groupId) }
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally { hideLoadingAfterDelete() }
                .subscribe({ handleDeleteResult(it) }, Timber::e)
        disposables.addAll(run)
    }

    private fun deleteGroupCommand(groupId: Long) = messageController.deleteGroup(groupId)

    private fun hideLoadingAfterDelete() {
        progressVisibility.set(false)
    }

    private fun handleDeleteResult(commandResult: UICommandResult) {
        val errorCode = commandResult.commandResult
        if (errorCode == 0) {
            getData()?.showProgress()
        } else {
            messageEvent.setValue(ErrorStrings.getMessageResId(Screen.GROUP_PROFILE_DELETE, errorCode))
        }

    }

    /**
     * Opening one's own profile is refused. Otherwise the contact is looked up; an
     * EmptyResultSetException sends the number to onGroupDeleted, and any other error is dropped.
     */
    private fun openContactProfile(number: Long) {
        if (number == activeUser?.contactId ) {
            Timber.d("User can not open profile itself")
            return
        }
        val disposable = dataSource().getContactWithId(number)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .subscribe({ contactTuple -> showContactProfile(contactTuple) },
                        { t -> this.handleContactLoadError(number, t) })

        disposables.addAll(disposable)
    }

    /**
     * The contact id and 0 go to onGroupUpdated on the view.
     */
    private fun showContactProfile(contactTuple: ContactTuple) {
        getData()?.onGroupUpdated(contactTuple.contactId, 0L)

    }

    /**
     * Follows the same flow as updatePhoto, but the command deletes the group's photo.
     */
    fun removePhoto() {
        progressVisibility.set(true)
        val group = groupDetails.value?.group
        group?.let{
            val run = Single.fromCallable { removePhotoCommand(group) }
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.ui())
                    .doFinally { hideLoadingAfterEdit() }
                    .subscribe({ handleRemovePhotoResult(it) }, Timber::e)
            disposables.addAll(run)
        }
    }

    private fun removePhotoCommand(saveLO: GroupTuple) =
            messageController.deleteGroupPhoto(saveLO.groupId)

    //region helpers

    private fun handleContactLoadError(number: Long, t: Throwable) {
        if (t is EmptyResultSetException) {
            getData()?.onGroupDeleted(number)
        }
    }

    private fun hideLoadingAfterEdit() {
        progressVisibility.set(false)
    } //endregion

    // region UI helpers


    private fun setContactSelectionMode(selectionEnabled: Boolean) {
        // In selection mode only members with synced false become selectable (typing true).
        // Leaving selection mode clears typing and every active flag, but not selectedContactIds,
        // which callers clear themselves.
        val groupMembers = groupDetails.value?.groupMembers
        groupMembers?.forEach {
            it.typing = selectionEnabled && !it.synced
            if (!selectionEnabled) {
                it.active = false
            }
        }
    }

    private fun handleRemovePhotoResult(commandResult: UICommandResult) {
        val errorCode = commandResult.commandResult
        if (errorCode != 0) {
            messageEvent.setValue(ErrorStrings.getMessageResId(
                    Screen.GROUP_PROFILE_EDIT, errorCode))
        }
    }

    /**
     * Selection mode ends before the empty check, so flags reset even when nothing was selected.
     * The list is read by removeSelectedContactsCommand on the computation scheduler and cleared
     * in doFinally after the result handler has run.
     */
    fun removeSelectedContacts() {
        setContactSelectionMode(false)
        if (0 == selectedContactIds.size) return
        progressVisibility.set(true)
        val group = groupDetails.value?.group
        group?.let {
            val run = Single.fromCallable { removeSelectedContactsCommand(it) }
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.ui())
                    .doFinally {
                        hideLoadingAndClearSelection()
                    }
                    .subscribe({ handleEditGroupResult(group, it) },
                            { Timber.e(it) })
            disposables.addAll(run)
        }
    }

    private fun hideLoadingAndClearSelection() {
        progressVisibility.set(false)
        selectedContactIds.clear()
    }

    /**
     * Success pushes the group id onto the user-id subject, which observeGroupCreatedEvent turns
     * into a reload.
     */
    private fun handleEditGroupResult(group: GroupTuple, commandResult: UICommandResult) {

        val errorCode = commandResult.commandResult
        if (errorCode == 0) {
            EventSubjects.getUserIdSubject().onNext(group.groupId)
        } else {
            messageEvent.postValue(ErrorStrings.getMessageResId(Screen.GROUP_PROFILE, errorCode))
        }
    }
    //endregion

    private fun removeSelectedContactsCommand(saveLO: GroupTuple) =
            messageController.removeGroupContacts(saveLO.groupId, selectedContactIds)

    /**
     * The JSON is parsed twice. It is first read as a BaseResponse to find the command, falling
     * back to event when command is null. For group-changing commands it is then read again as a
     * GroupResponse to get params.
     */
    fun handleGroupResponse(response: String) {
        val baseResponse = mGson.fromJson(response, BaseResponse::class.java)
        val command = if (null != baseResponse.command) baseResponse.command else baseResponse.event
        when (command) {
            ChatEvent.ADD_GROUP_CONTACTS, ChatEvent.REMOVE_GROUP_CONTACTS, ChatEvent.LEAVE_GROUP, ChatEvent.EDIT_GROUP_NAME,
            ChatEvent.EDIT_GROUP_PHOTO, ChatEvent.DELETE_GROUP_PHOTO -> {
                val groupResponse = mGson.fromJson(response, GroupResponse::class.java)
                val groupData = groupResponse.params
                handleGroupEvent(groupData)
            }

            ChatEvent.DELETE_GROUP -> getData()?.hideProgress()
            // A contact status change reloads the shown group without re-registering contacts.
            ChatEvent.CONTACT_STATUS -> {
                val group = groupDetails.value?.group
                group?.let {
                    loadGroupDetails(it.groupId, false)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Group ids arrive as strings. A non-numeric id gives null and is ignored, as is an id for any
     * group other than the loaded one. For example, "12" while group 12 is shown triggers a reload
     * through the subject.
     */
    private fun handleGroupEvent(payload: GroupPayload) {
        val modifyGroupId: Long? = payload.groupId?.toLongOrNull()
        val group = groupDetails.value?.group
        if (group != null  && modifyGroupId != null && group.groupId == modifyGroupId) {
            EventSubjects.getUserIdSubject().onNext(modifyGroupId)
        }
    }

    /**
     * Exposes groupDetails as read-only LiveData for observers.
     */
    fun getGroupDetails(): LiveData<GroupDetails> = groupDetails
}
