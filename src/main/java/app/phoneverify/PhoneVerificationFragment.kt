/*
 * Screen where the user enters a verification code for a phone number handed in through fragment
 * arguments, backed by PhoneVerificationViewModel. onActivityCreated copies the arguments into the
 * view model, and the keyboard Done action starts the code check. Observers set up in
 * onViewCreated react to its results: an error code becomes a register_failed fragment result,
 * messages become toasts, a timeout changes a label, and a navigate event opens
 * CreateProfileFragment with the same phone values. A toolbar menu item opens a bug report screen.
 */
package app.phoneverify

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.compat.ColorCompat
import app.databinding.SearchToolbarBinding
import app.profile.CreateProfileFragment
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import feature.bugreport.BugReportFragment

class PhoneVerificationFragment : BaseToolbarFragment<SearchToolbarBinding, PhoneVerificationViewModel>() {

    companion object {
        val TAG: String = PhoneVerificationFragment::class.java.canonicalName

        fun newInstance(): PhoneVerificationFragment {
            return PhoneVerificationFragment()
        }
    }

    override fun getToolbar(): Toolbar? =
        binding.toolbar

    override fun initViews() {
        enableBackButton()

        // Only the IME Done action checks the code; returning false for any other action leaves it
        // to the editor's default handling.
        binding.input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.checkVerificationCode()
                true
            } else {
                false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // newInstance attaches no arguments, so a fragment made that way keeps the view model
        // defaults and leaves the keyboard untouched.
        val arguments = arguments
        if (arguments == null) {
            return
        }

        // Missing extras fall back to empty strings, so the view model never receives null phone
        // values.
        viewModel.phoneText = arguments.getString("extra_phone_number") ?: ""
        viewModel.phoneInput.set(arguments.getString("extra_phone_number_format") ?: "")

        // getBoolean defaults to false, so a missing flag counts as the limit not reached: the
        // input takes focus and the keyboard opens.
        val isSmsLimitOver = arguments.getBoolean("extra_is_sms_limit_over")
        viewModel.verifying.set(isSmsLimitOver)

        if (!isSmsLimitOver) {
            binding.input.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    override fun getLayoutId2(): Int =
        R.layout.phone_verification

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.send_report_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.send_report -> {
                showSendBugReportFragment()
                true
            }
            else -> false
        }
    }

    private fun showSendBugReportFragment() {
        val fm = requireActivity().supportFragmentManager
        // Checking the tag first keeps a second bug report fragment from being shown when the item
        // is tapped while one is already present.
        if ((fm.findFragmentByTag("SendBugReportFragment") as BugReportFragment?) == null) {
            FragmentUtils.showFragment(fm, BugReportFragment.factory.newInstance(), R.id.contentFrame, "SendBugReportFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed and
        // registers them again on the next onViewCreated.
        viewModel.errorCode.observe(viewLifecycleOwner) { errorResId ->
            val extras = bundleOf("result_error_res_id" to errorResId)
            // The listener for register_failed receives the emitted value under the key
            // result_error_res_id.
            setFragmentResult("register_failed", extras)
            FragmentUtils.hideKeyboard(requireView())
        }

        viewModel.messageEvent.observeEvent(viewLifecycleOwner) { messageResId ->
            ToastUtils.show(requireContext(), getString(messageResId))
        }

        // The emitted value is ignored; any emission switches label3 to the calling-you text in
        // the accent colour.
        viewModel.getTimeoutLiveData().observe(viewLifecycleOwner) {
            binding.label3.setText(binding.root.context.getString(R.string.syrano_calling_you))
            binding.label3.setTextColor(ColorCompat.getColor(binding.root.context, R.color.accent))
        }

        viewModel.navigate.observe(viewLifecycleOwner) {
            showProfileCreationFragment()
        }
    }

    private fun showProfileCreationFragment() {
        val fragment = CreateProfileFragment.newInstance()

        // The phone number and its formatted form go out under the same keys this fragment reads,
        // so the profile screen gets the values this one was given.
        val arguments = Bundle()
        arguments.putString("extra_phone_number", viewModel.phoneText)
        arguments.putString("extra_phone_number_format", viewModel.phoneInput.get())
        fragment.arguments = arguments

        FragmentUtils.showFragment(
            requireActivity().supportFragmentManager,
            fragment,
            R.id.contentFrame,
            CreateProfileFragment.TAG
        )
    }

    override fun hasToolbar(): Boolean {
        return true
    }
}
