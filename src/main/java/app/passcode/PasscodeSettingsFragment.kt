/*
 * Runs the passcode settings screen by binding a view model's LiveData to the UI. The auto-lock
 * label goes into the title, each open event starts PasscodeActivity in the given mode, and the
 * finish event opens an auto-lock picker. The picker maps the six stored timeouts (seconds, with
 * -1 for disabled) to indices 0 to 5. Done maps the index back and saves it through
 * setAutoLockValue, which also updates the label this screen observes.
 */
package app.passcode

import android.os.Bundle
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.base.BaseToolbarFragment
import app.databinding.SettingsBinding2
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.passcode.PasscodeActivity

class PasscodeSettingsFragment : BaseToolbarFragment<SettingsBinding2, PasscodeSettingsViewModel>() {

    override fun hasToolbar(): Boolean = false
    override fun getLayoutId2(): Int = R.layout.passcode_view
    override fun getToolbar(): Toolbar = binding.settingsToolbar

    companion object {}

    override fun onResume() {
        super.onResume()
        // Re-reads the stored passcode on every resume, so the enabled flag also reflects changes
        // made while PasscodeActivity was in front.
        viewModel.refreshPasscodeState()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel.attachView(this)
    }

    override fun initViews() {
        enableBackButton()
        viewModel.autoLockLabel.observe(viewLifecycleOwner) { label ->
            binding.settingsTitle.text = label
        }
        viewModel.openPasscodeEvent.observe(viewLifecycleOwner) { mode ->
            val context = requireContext()
            val intent = PasscodeActivity.newIntent(context, mode)
            // The request code 101 is passed unchanged to startActivityForResult.
            startActivityForResult(intent, 101)
        }
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            showAutoLockPicker()
        }
    }

    private fun showAutoLockPicker() {
        getContext()?.let { context ->
            val alertBuilder = AlertDialog.Builder(context)
            alertBuilder.setTitle(R.string.auto_log_out)
            val numberPicker = NumberPicker(context)
            numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            numberPicker.minValue = 0
            numberPicker.maxValue = 5
            val autoLockValue = viewModel.getAutoLockValue()
            // A stored value matching none of the six cases leaves the picker at 0, the one-minute
            // entry.
            when (autoLockValue) {
                60 -> numberPicker.value = 0
                5 * 60 -> numberPicker.value = 1
                15 * 60 -> numberPicker.value = 2
                60 * 60 -> numberPicker.value = 3
                4 * 60 * 60 -> numberPicker.value = 4
                -1 //Disabled
                -> numberPicker.value = 5
            }
            // Clear the input filters of the picker's internal text field so formatted labels are shown
            val inputTextField = NumberPicker::class.java.getDeclaredField("mInputText")
            // The field is private, so it must be made accessible before get. The cast throws if
            // the field does not hold an EditText.
            inputTextField.isAccessible = true
            val inputText = inputTextField.get(numberPicker)
            (inputText as EditText).filters = arrayOf()

            // Each index is shown as text via the view model. For example, 2 becomes 900 seconds,
            // then the 15-minute plural string.
            numberPicker.setFormatter { value ->
                viewModel.getLabelForValue(value)
            }
            alertBuilder.setView(numberPicker)
            alertBuilder.setPositiveButton(
                R.string.done
            ) { _, _ ->
                when (numberPicker.value) {
                    0 -> viewModel.setAutoLockValue(60)
                    1 -> viewModel.setAutoLockValue(5 * 60)
                    2 -> viewModel.setAutoLockValue(15 * 60)
                    3 -> viewModel.setAutoLockValue(60 * 60)
                    4 -> viewModel.setAutoLockValue(4 * 60 * 60)
                    5 -> viewModel.setAutoLockValue(-1)//Disabled
                }
            }
            alertBuilder.create().show()
        }
    }
}
