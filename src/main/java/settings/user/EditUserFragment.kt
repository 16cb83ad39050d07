/*
 * Edits either the user's visible name or their email in one text field, chosen by a boolean
 * argument. When the view is created, it prefills the field from the view model's cached user,
 * focuses it and opens the keyboard. In email mode, a watcher flags malformed addresses while
 * typing. Errors posted to the view model's errorEvent appear as toasts, and a successful save
 * comes back through onEditSuccess, which closes the screen.
 */
package settings.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.databinding.EditProfileBindingBase
import app.util2.AppUtils
import app.util2.FragmentUtils
import com.syrano.nativechat.R

class EditUserFragment : BaseToolbarFragment<EditProfileBindingBase, EditUserViewModel>(), EditUserView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as the view model's view, so the view model's
        // data?.onEditSuccess() call can reach it after a save.
        viewModel.setData(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments1 = arguments
        // With no arguments, for example when built without newInstance, the screen defaults to
        // name editing.
        binding.setIsEditName(arguments1 == null || arguments1.getBoolean("extra_is_edit_name"))

        // If the cached user is null, the field starts empty.
        binding.editText.setText(
            if (binding.getIsEditName())
                viewModel.currentUser?.visibleName else viewModel.currentUser?.email
        )
        binding.editText.requestFocus()
        showKeyboard()

        if (!binding.getIsEditName())
            // Only email mode validates while typing; name input is checked only for emptiness, by
            // the view model.
            binding.editText.addTextChangedListener(emailWatcher)

        observeResult()
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onEditSuccess() {
        // Pops the activity's back stack, returning to the previous screen.
        FragmentUtils.popBackStack(requireActivity().supportFragmentManager)
    }

    override fun initViews() {
        enableBackButton()
    }

    override fun getLayoutId2() = R.layout.settings_edit_user

    override fun hasToolbar() = false

    // region View --------------------------------------------------------------------------------

    private fun observeResult() {
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            // A null resource id passes null text to the toast helper instead of calling
            // getString.
            ToastUtils.show(binding.rootLayout, if (it == null) null else getString(it))
        }
    }

    // endregion

    // region Watchers ----------------------------------------------------------------------------

    private val emailWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Valid input clears the error text; anything else shows the invalid_email message.
            if (AppUtils.isValidEmail(s.toString()))
                binding.inputLayout.error = ""
            else
                binding.inputLayout.error = getString(R.string.invalid_email)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    // endregion

    companion object {
        fun newInstance(isEditName: Boolean): Fragment {
            val fragment = EditUserFragment()
            val args = Bundle()
            // The key must match the one read in onViewCreated, or the screen falls back to
            // editing the name.
            args.putBoolean("extra_is_edit_name", isEditName)
            fragment.arguments = args
            return fragment
        }
    }
}
