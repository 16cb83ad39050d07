/*
 * Supplies the settings screen. loadUser follows the active user and rebuilds the header and the
 * row list from it and from the stored preferences. onItemClick decides, by row type, whether to
 * flip a switch, ask for account deletion or open another screen. Commands to the core (photo,
 * last seen, delete account) run on the io scheduler with loadingState set. Their results come
 * back on the ui scheduler, where a zero code counts as success and any other code becomes a
 * message through ErrorStrings.
 */
package app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import adapter.SettingType
import adapter.SettingsItem
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent2
import app.chat2.Contact
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.screen.Screen
import app.theme.ThemeManager
import app.util2.ErrorStrings
import app.util2.StartupController
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import timber.log.Timber
import java.util.Locale

/**
 * The settings screen: the user's header (picture, name), the rows SettingsAdapter draws by position,
 * and the in-place actions (dark mode, last seen, message notifications, photo, delete account).
 */
class SettingsViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender,
    private val startupController: StartupController
) : BaseViewModel<Any>(application, dataSource, schedulerProvider) {

    val loadingState = ObservableBoolean(false)
    val user = MutableLiveData<Contact>()
    val items = MutableLiveData<List<SettingsItem>>()
    /** A row that opens another screen (or, for USER_EMAIL / TITLE, the e-mail / name editor). */
    val openScreenEvent = SingleLiveEvent2<SettingType>()
    val photoMenuEvent = SingleLiveEvent2<Unit>()
    val deleteAccountEvent = SingleLiveEvent2<Unit>()
    val loggedOutEvent = SingleLiveEvent2<Unit>()
    val messageEvent = SingleLiveEvent2<Int>()

    fun loadUser() {
        // Each emission updates the shared BaseViewModel.activeUser, the header and a fresh row
        // list. An error is only logged and leaves the screen as it was.
        disposables.add(activeUserObservable
            .observeOn(schedulerProvider.ui())
            .subscribe({ contact ->
                BaseViewModel.activeUser = contact
                user.value = contact
                items.value = buildItems(contact)
            }, { Timber.e(it) }))
    }

    /** The rows in the order SettingsAdapter.getItemViewType expects (index = layout). */
    private fun buildItems(contact: Contact): List<SettingsItem> = listOf(
        SettingsItem(0, R.string.account, null, SettingType.TITLE, false),
        SettingsItem(R.drawable.ic_call, 0, contact.phone, SettingType.MOBILE, false),
        SettingsItem(R.drawable.ic_edit, 0, contact.email ?: "", SettingType.USER_EMAIL, false),
        SettingsItem(0, R.string.data_and_storage, null, SettingType.TITLE, false),
        SettingsItem(R.drawable.ic_folder, R.string.storage_usage, null, SettingType.DATA_STORAGE, false),
        SettingsItem(R.drawable.ic_folder, R.string.auto_download, null, SettingType.AUTO_DOWNLOAD, false),
        SettingsItem(0, R.string.chat_settings, null, SettingType.TITLE, false),
        SettingsItem(R.drawable.ic_brush, R.string.chat_background, null, SettingType.CHAT_BACKGROUND, false),
        SettingsItem(R.drawable.ic_edit, R.string.language, languageName(), SettingType.SELECT_LANGUAGE, false),
        SettingsItem(R.drawable.ic_brush, R.string.dark_mode, null, SettingType.DARK_MODE, dataSource.themeMode == 0),
        SettingsItem(0, R.string.privacy, null, SettingType.TITLE, false),
        SettingsItem(R.drawable.ic_person, R.string.blocked_users, null, SettingType.BLOCKED_USER, false),
        SettingsItem(R.drawable.ic_schedule, R.string.last_seen_title, null, SettingType.LAST_SEEN_TIMESTAMP,
            dataSource.isLastSeenEnabled),
        SettingsItem(R.drawable.ic_close, R.string.delete_account, null, SettingType.DATA_SETTINGS, false),
        SettingsItem(0, R.string.security, null, SettingType.TITLE, false),
        SettingsItem(R.drawable.ic_pin, R.string.passcode, null, SettingType.PASS_CODE, false),
        SettingsItem(0, R.string.notifications, null, SettingType.TITLE, false),
        SettingsItem(R.drawable.notification, R.string.message_notifications, null, SettingType.INDIVIDUAL_MESSAGES,
            !dataSource.isMessagePreviewHidden),
        SettingsItem(0, R.string.about, null, SettingType.TITLE, false),
        SettingsItem(R.drawable.ic_done, R.string.privacy_policy_text, null, SettingType.PRIVACY_POLICE, false)
    )

    private fun languageName(): String {
        // With no stored code, the device language is named in the device locale. A stored code is
        // named in its own language; for example, "de" gives "Deutsch".
        val code = dataSource.language ?: return Locale.getDefault().displayLanguage
        val locale = Locale.forLanguageTag(code)
        return locale.getDisplayLanguage(locale)
    }

    fun onItemClick(item: SettingsItem) {
        when (item.type) {
            SettingType.DARK_MODE -> {
                // The row flips first and the stored mode follows it. From off (mode 1), a tap
                // sets isEnabled to true, stores 0 and applies dark mode.
                item.isEnabled = !item.isEnabled
                // The stored theme setting 0 means dark (ThemeManager.applyMode).
                dataSource.themeMode = if (item.isEnabled) 0 else 1
                ThemeManager.applyMode(dataSource.themeMode)
            }
            // Passes the wanted new state; the row itself changes only once the core accepts it
            // (see setLastSeen).
            SettingType.LAST_SEEN_TIMESTAMP -> setLastSeen(item, !item.isEnabled)
            SettingType.INDIVIDUAL_MESSAGES -> {
                // An enabled row means full previews, so the stored hidden flag is its opposite:
                // turning the switch off stores true.
                item.isEnabled = !item.isEnabled
                dataSource.setMessagePreviewHidden(!item.isEnabled)
            }
            // Deletion waits for the fragment's confirmation dialog, which then calls
            // deleteAccount.
            SettingType.DATA_SETTINGS -> deleteAccountEvent.call()
            // Headers, the phone row and empty rows do nothing when tapped.
            SettingType.TITLE, SettingType.MOBILE, SettingType.EMPTY -> {}
            else -> openScreenEvent.value = item.type
        }
    }

    fun onItemClicked(item: SettingsItem) {
        onItemClick(item)
    }

    /** Long press on the e-mail row edits the e-mail. */
    fun onItemLongClicked(): Boolean {
        openScreenEvent.value = SettingType.USER_EMAIL
        return true
    }

    fun onNameClicked() {
        openScreenEvent.value = SettingType.TITLE
    }

    fun copyPhoneNumber(): Boolean {
        // Returns false when no user is loaded yet, which leaves the long press unconsumed.
        val phone = user.value?.phone ?: return false
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(appContext.getString(R.string.mobile), phone))
        messageEvent.value = R.string.number_copied
        return true
    }

    fun onAvatarClicked() {
        photoMenuEvent.call()
    }

    /**
     * False while the user or its picture is null or empty.
     */
    fun hasPhoto(): Boolean = !user.value?.picture.isNullOrEmpty()

    fun changePhoto(path: String) {
        // On success the user is loaded again, so the header shows the new picture.
        runCommand({ messageController.editUserPhoto(path) }) { loadUser() }
    }

    fun deletePhoto() {
        runCommand({ messageController.deleteUserPhoto() }) { loadUser() }
    }

    private fun setLastSeen(item: SettingsItem, enabled: Boolean) {
        runCommand({ messageController.enableLastSeenTimestamp(if (enabled) 1 else 0) }) {
            // The preference and the row are written only after the core returns 0. On failure
            // both keep their old state and a message is shown.
            dataSource.isLastSeenEnabled = enabled
            item.isEnabled = enabled
        }
    }

    fun deleteAccount() {
        loadingState.set(true)
        disposables.add(Single.fromCallable {
            val result = messageController.deleteUser()
            // onLogout runs on the io thread, inside the callable, before the screen hears of
            // success.
            if (result.commandResult == 0) startupController.onLogout()
            result
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { loadingState.set(false) }
            .subscribe({ result ->
                if (result.commandResult == 0) loggedOutEvent.call()
                else messageEvent.value = ErrorStrings.getMessageResId(Screen.DELETE_ACCOUNT, result.commandResult)
            }, { Timber.e(it) }))
    }

    private fun runCommand(command: () -> UICommandResult, onSuccess: () -> Unit) {
        // Shared path for the settings commands. The command runs on io and its result is handled
        // on ui, and doFinally clears loading either way. A thrown error is only logged and shows
        // no message.
        loadingState.set(true)
        disposables.add(Single.fromCallable { command() }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doFinally { loadingState.set(false) }
            .subscribe({ result ->
                if (result.commandResult == 0) onSuccess()
                else messageEvent.value = ErrorStrings.getMessageResId(Screen.SETTINGS_MAIN, result.commandResult)
            }, { Timber.e(it) }))
    }
}
