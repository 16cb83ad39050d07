/*
 * Draws the settings screen and turns the view model's events into navigation. A row type picks
 * the fragment or activity to open, the avatar event opens the photo sheet, delete-account asks
 * for confirmation, and logout restarts at login. A picture from the photo sheet is not sent at
 * once: pendingPhoto holds its path until the file has content. That check runs right after the
 * sheet answers and again on each onResume, so a camera shot goes out once the camera has written
 * it. The user data is loaded again each time the view is created.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.SettingType
import adapter.SettingsItem
import adapter.SettingsAdapter
import app.autodownload.AutoDownloadFragment
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.Contact
import app.chatbackground.ChatBackgroundFragment
import app.databinding.ProgressListBinding
import app.di.providers.SelectLanguageFragment
import app.passcode.PasscodeSettingsFragment
import app.storage.ManageStorageFragment
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.blocked.BlockedUserActivity
import com.syrano.nativechat.ui.login.LoginActivity
import photopicker.PhotoPickerFragment
import privacy.PrivacyPolicyFragment
import settings.user.EditUserFragment

/**
 * The settings screen (drawer "Settings"): the user's picture and name in the header, the rows below.
 */
class SettingsFragment : BaseToolbarFragment<ProgressListBinding, SettingsViewModel>() {

    private lateinit var adapter: SettingsAdapter
    /** A camera photo's file: the path comes before the camera writes it, so it is sent once it is there. */
    private var pendingPhoto: String? = null

    override fun getLayoutId2(): Int = R.layout.settings_view

    override fun hasToolbar(): Boolean = false

    override fun getToolbar(): Toolbar = binding.emptyState.toolbar

    /**
     * Tapping the name in the header opens the name editor through the view model, the same as the
     * TITLE row.
     */
    override fun initViews() {
        enableBackButton()
        binding.emptyState.toolbar.setTitle(R.string.action_settings)
        adapter = SettingsAdapter(viewModel)
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = adapter
        binding.emptyState.title.setOnClickListener { viewModel.onNameClicked() }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The photo sheet answers with the new picture's path, or asks to drop the picture.
        setFragmentResultListener("choose_photo_result") { _, result ->
            val path = result.getString("select_photo_path")
            when {
                // Tries to send straight away; if the file is still empty, the path stays pending
                // until onResume.
                path != null -> {
                    pendingPhoto = path
                    sendPendingPhoto()
                }
                // The delete flag only counts when no path came back.
                result.getBoolean("delete_photo", false) -> viewModel.deletePhoto()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        viewModel.user.observe(owner) { user: Contact? -> binding.setVariable(79, user) }
        viewModel.items.observe(owner) { items: List<SettingsItem>? -> adapter.setItems(items ?: emptyList()) }
        viewModel.openScreenEvent.observe(owner) { type: SettingType? -> type?.let { openScreen(it) } }
        viewModel.photoMenuEvent.observe(owner) { _: Unit? -> showPhotoPicker() }
        viewModel.deleteAccountEvent.observe(owner) { _: Unit? -> confirmDeleteAccount() }
        viewModel.loggedOutEvent.observe(owner) { _: Unit? -> openLogin() }
        viewModel.messageEvent.observe(owner) { message: Int? -> message?.let { ToastUtils.show(requireContext(), getString(it)) } }
        // Subscribes again on each view creation, rebuilding the header and rows from the active
        // user.
        viewModel.loadUser()
    }

    override fun onResume() {
        super.onResume()
        // Picks up a camera photo that was written while this screen was in the background.
        sendPendingPhoto()
    }

    private fun sendPendingPhoto() {
        val path = pendingPhoto ?: return
        // File.length() is 0 for a missing or still empty file, so such a path stays pending.
        if (java.io.File(path).length() > 0) {
            // Cleared before sending, so a later onResume does not send the same photo twice.
            pendingPhoto = null
            viewModel.changePhoto(path)
        }
    }

    private fun openScreen(type: SettingType) {
        val fragment: Fragment = when (type) {
            // TITLE opens the name editor and USER_EMAIL the e-mail editor; the boolean passed to
            // newInstance tells them apart.
            SettingType.TITLE -> EditUserFragment.newInstance(true)
            SettingType.USER_EMAIL -> EditUserFragment.newInstance(false)
            SettingType.DATA_STORAGE -> ManageStorageFragment.create()
            SettingType.AUTO_DOWNLOAD -> AutoDownloadFragment()
            SettingType.CHAT_BACKGROUND -> ChatBackgroundFragment.newInstance()
            SettingType.SELECT_LANGUAGE -> SelectLanguageFragment.newInstance()
            SettingType.PASS_CODE -> PasscodeSettingsFragment()
            SettingType.PRIVACY_POLICE -> PrivacyPolicyFragment.newInstance()
            // Blocked users have their own activity, so this branch returns before the fragment
            // replace.
            SettingType.BLOCKED_USER -> {
                startActivity(Intent(requireContext(), BlockedUserActivity::class.java))
                return
            }
            else -> return
        }
        // Each screen replaces the content frame and is tagged with its class name.
        FragmentUtils.replaceFragment(requireActivity().supportFragmentManager, fragment, R.id.contentFrame,
            fragment.javaClass.name)
    }

    private fun showPhotoPicker() {
        val fm = requireActivity().supportFragmentManager
        // No second sheet opens while one with this tag is already showing.
        if (fm.findFragmentByTag(PHOTO_SHEET) == null) {
            val sheet = PhotoPickerFragment()
            sheet.arguments = Bundle().apply { putSerializable("extra_is_avatar_exist", viewModel.hasPhoto()) }
            sheet.show(fm, PHOTO_SHEET)
        }
    }

    /**
     * Only the positive button deletes the account; cancel just closes the dialog.
     */
    private fun confirmDeleteAccount() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_account)
            .setMessage(R.string.delete_account_ask)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteAccount() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** The account is gone: login opens as the only screen. */
    private fun openLogin() {
        val intent = Intent(requireContext(), LoginActivity::class.java)
        // Clearing the task leaves login as the only screen, so back cannot return to settings.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()
    }

    companion object {
        private const val PHOTO_SHEET = "ChoosePhotoBottomSheet"

        fun newInstance(): SettingsFragment = SettingsFragment()
    }
}
