/*
 * Shows a full-screen dialog where the user types text and picks its colour, then hands both back
 * to the fragment that opened it. The companion's create packs the starting text and colour into
 * arguments, sets the caller as target fragment and shows the dialog at once. onCreateView
 * inflates the view, restores those arguments and wires the colour bar and the keyboard's done
 * action. Each colour change sets the text colour of the edit field, and on done that colour is
 * read back from the field and sent with the text to a target that implements TextInputListener.
 * onStart sizes the window and sets the key handling.
 */
package app.colorpicker

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.compat.ColorCompat
import app.databinding.ColorTextEditorBinding
import com.syrano.nativechat.R

class ColorPickerDialog : DialogFragment() {
    /**
     * Assigned in onCreateView; requireBinding throws a NullPointerException if it is read before
     * then.
     */
    private var binding: ColorTextEditorBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Both bar positions are ignored; only the resulting colour is used, and it is stored as the
     * field's text colour, which onEditorAction later reads back as the chosen colour.
     */
    private fun onColorChanged(colorBarPosition: Int, alphaBarPosition: Int, color: Int) {
        requireBinding.editText.setTextColor(color)
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other IME actions change nothing. Returning false in every case leaves the event for the
        // field's default handling as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Notify the target fragment that text was added
            val fragment = targetFragment
            // If the target fragment does not implement TextInputListener, the text is dropped but
            // the dialog still closes.
            if (fragment is TextInputListener) {
                fragment.onTextAdded(
                    requireBinding.editText.text.toString(),
                    requireBinding.editText.currentTextColor
                )
            }
            dismiss() // Close the dialog
        }
        return false
    }

    /**
     * Returns true for every key, so the dialog treats all key events as handled; only back does
     * anything, which is to dismiss.
     */
    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog!!.dismiss()
        }
        return true
    }

    /**
     * The system calls this when it's time to begin a fragment.
     *
     * @see Fragment.onStart
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, after the dialog exists: it fills the screen, keeps the keyboard
        // open and makes the window background transparent, so only the inflated layout shows.
        dialog?.apply {
            window?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        dialog?.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent? -> onDialogKey(dialog, keyCode, event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ColorTextEditorBinding.inflate(inflater)
        // With no arguments the field keeps its layout defaults; the colour is applied only when
        // its key was stored, which create always does.
        arguments?.let { args ->
            requireBinding.editText.setText(args.getString(ARG_INPUT_TEXT))
            if (args.containsKey(ARG_COLOR_CODE)) {
                requireBinding.editText.setTextColor(args.getInt(ARG_COLOR_CODE))
            }
        }
        // Focus goes to the field so that the keyboard, forced visible in onStart, types into it.
        requireBinding.editText.requestFocus()

        requireBinding.colorSeekBar.setOnColorChangeListener { colorBarPosition: Int, alphaBarPosition: Int, color: Int -> onColorChanged(colorBarPosition, alphaBarPosition, color) }
        // Handle the input of text

        requireBinding.editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
        return requireBinding.root
    }

    companion object {
        private const val ARG_INPUT_TEXT = "extra_input_text"
        private const val ARG_COLOR_CODE = "extra_color_code"

        /**
         * Starts with empty text and the app's white colour resource.
         */
        fun createDefault(target: Fragment): ColorPickerDialog {
            return create(
                target, "", ColorCompat.getColor(target.requireContext(), R.color.white))
        }

        /**
         * Create a dialog instance with a parent fragment specified as target
         * @param textEntered string entered
         * @param inputTextColor integer representation of color
         * @param targetFragment target fragment the dialog will close and return text to
         */
        fun create(
            targetFragment: Fragment,
            textEntered: String, inputTextColor: Int
        ): ColorPickerDialog {
            val args = Bundle()
            args.putString(ARG_INPUT_TEXT, textEntered)
            args.putInt(ARG_COLOR_CODE, inputTextColor)

            val fragment = ColorPickerDialog()
            fragment.arguments = args
            fragment.setTargetFragment(targetFragment, 0)
            // The dialog is shown on the activity's fragment manager, not the target's child
            // manager, under the shared DialogTag.tag; request code 0 is never read here.
            fragment.show(targetFragment.requireActivity().supportFragmentManager, DialogTag.tag)
            return fragment
        }
    }
}
