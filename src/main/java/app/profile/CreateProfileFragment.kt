/*
 * Shows the profile form and wires its view model to the screen. The phone values come in from the
 * fragment arguments, read in onCreate before the view exists. The photo picker sheet's answer is
 * copied into the view model's avatar field. The view model's events become a toast, the picker
 * sheet, or the jump to the main screen.
 */
package app.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.databinding.ProfileFormBinding
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.main.MainActivity
import photopicker.PhotoPickerFragment

/**
 * The profile form after the phone is verified (create_profile_fragment): name, email and photo,
 * then registration and the main screen.
 */
class CreateProfileFragment : BaseToolbarFragment<ProfileFormBinding, CreateProfileViewModel>() {

    companion object {
        val TAG: String = CreateProfileFragment::class.java.name

        fun newInstance(): CreateProfileFragment {
            return CreateProfileFragment()
        }
    }

    override fun getLayoutId2(): Int = R.layout.create_profile_fragment

    override fun getToolbar(): Toolbar? = binding.toolbar

    override fun hasToolbar(): Boolean = true

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give empty strings rather than null.
        viewModel.phoneText = arguments?.getString("extra_phone_number") ?: ""
        viewModel.userPhoneFormat.set(arguments?.getString("extra_phone_number_format") ?: "")
        // The photo picker sheet answers with the picked file's path, or asks to drop the photo.
        setFragmentResultListener("choose_photo_result") { _, bundle ->
            val path = bundle.getString("select_photo_path")
            // A picked path wins. The delete flag is only checked when no path came back, and then
            // it clears the avatar to an empty string.
            when {
                path != null -> viewModel.userAvatar.set(path)
                bundle.getBoolean("delete_photo", false) -> viewModel.userAvatar.set("")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.messageEvent.observeEvent(viewLifecycleOwner) { messageResId ->
            ToastUtils.show(requireContext(), getString(messageResId))
        }
        viewModel.photoPickerEvent.observe(viewLifecycleOwner) { showPhotoPicker() }
        viewModel.registeredEvent.observe(viewLifecycleOwner) { openMainScreen() }
    }

    private fun showPhotoPicker() {
        val fm = requireActivity().supportFragmentManager
        // The tag check stops a second sheet from opening if the event fires again while one is
        // showing.
        if (fm.findFragmentByTag("ChoosePhotoBottomSheet") == null) {
            val sheet = PhotoPickerFragment()
            sheet.arguments = Bundle().apply {
                // True once a photo path is set in the form; false while the avatar field is null
                // or empty.
                putSerializable("extra_is_avatar_exist", !viewModel.userAvatar.get().isNullOrEmpty())
            }
            sheet.show(fm, "ChoosePhotoBottomSheet")
        }
    }

    /** The login screens are left for good: main opens as the only screen, told it follows a registration. */
    private fun openMainScreen() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra("extra_is_from_register", true)
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so pressing back from main
        // does not return to the login screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()
    }
}
