/*
 * Runs the phone-number login screen, which has a "+"-prefixed country-code field (titleEdit), a
 * number field (searchEdit) that is respaced on every edit to match its hint, a country-name label
 * (bodyEdit) and a terms text with links. Text watchers push code edits into the view model, and
 * observers registered in onViewCreated apply its results back to the fields. Those observers also
 * open the country picker or the verification screen, or play a shake-and-vibrate error animation.
 * The formatting and countryPicked flags stop the fields' own setText calls from re-entering that
 * flow. The keyboard's Done key submits, and backspace on an empty number moves editing into the
 * code field.
 */
package app.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.Country
import app.chat2.PhoneCodePair
import app.country.CountryListFragment
import app.databinding.ToolbarFormBinding
import app.logging.Logger2
import app.phoneverify.PhoneVerificationFragment
import app.theme.ThemeManager
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import feature.bugreport.BugReportFragment
import java.util.regex.Pattern

class PhoneLoginFragment : BaseToolbarFragment<ToolbarFormBinding, PhoneVerificationViewModel>() {

    /**
     * Set by onCountrySelected before it writes the dialing code and cleared by the next
     * onCountryChanged, so that call neither replaces the hint nor takes the name from its
     * argument.
     */
    private var countryPicked: Boolean = false
    /**
     * True only while the phone watcher writes its own formatted text, so the afterTextChanged
     * fired by that setText returns at once instead of formatting again.
     */
    private var formatting = false

    override fun getLayoutId2(): Int =
        R.layout.login_phone_fragment

    override fun getToolbar(): Toolbar? =
        binding.toolbar

    override fun hasToolbar(): Boolean =
        true

    override fun initViews() {
        // Shows a toast when another screen posts a "register_failed" result carrying a string
        // resource id; an id of 0 means no message and is ignored.
        setFragmentResultListener("register_failed") { _, bundle ->
            val resId = bundle.getInt("result_error_res_id")
            if (resId != 0) {
                ToastUtils.show(view, getString(resId))
            }
        }

        // Set up the input
        binding.searchEdit.hint = viewModel.placeholder
        // The hint is in place before the watchers are attached, since the phone watcher reads it
        // to place spaces. The caret goes to the end of the code field so typing appends to its
        // preset text.
        Selection.setSelection(binding.titleEdit.text, binding.titleEdit.text!!.length)
        binding.titleEdit.addTextChangedListener(countryCodeWatcher)
        binding.searchEdit.addTextChangedListener(phoneNumberWatcher)
        binding.searchEdit.setOnEditorActionListener { view, actionId, event -> onEditorAction(view, actionId, event) }
        // onNumberKey lets backspace carry on from an empty number into the code field.
        binding.searchEdit.setOnKeyListener { view, keyCode, event -> onNumberKey(view, keyCode, event)}

        setupTermsText()
    }

    private val countryCodeWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editableText: Editable) {
            // Make sure the text starts with a "+".
            if (!editableText.toString().startsWith("+")) {
                // Replacing the text fires this watcher again with "+", which passes the check, so
                // this return only ends the outer call.
                binding.titleEdit.setText("+")
                Selection.setSelection(binding.titleEdit.text, binding.titleEdit.text!!.length)
                return
            }

            // A bare "+" is not sent to the view model.
            if (editableText.toString() != "+") {
                viewModel.updateSelectedCountry(editableText.toString())
            }

            // Six characters entered: let the view model split the code
            if (editableText.toString().length == 6) {
                // For example, "+12345" has six characters: the plus and five digits.
                viewModel.splitCountryCode(editableText.toString())
            }
        }
    }

    private val phoneNumberWatcher: TextWatcher = object : TextWatcher {

        // Set by beforeTextChanged: 1 for a single typed character, 2 for a single deleted
        // non-space, 3 for a deleted space with a character before it, and -1 for any other change
        // such as a paste or a full setText.
        private var changeType = -1
        // For a deleted space, the index of the character just before it, which afterTextChanged
        // removes as well.
        private var spacePosition = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            when {
                count == 0 && after == 1 -> changeType = 1 // one character typed
                count == 1 && after == 0 -> { // one character deleted
                    if (s[start] == ' ' && start > 0) {
                        changeType = 3
                        spacePosition = start - 1
                    } else {
                        changeType = 2
                    }
                }
                else -> changeType = -1 // any other edit
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (formatting) {
                return
            }
            Logger2.debug("afterTextChanged observe received")
            var selectionStart = binding.searchEdit.selectionStart
            var source = binding.searchEdit.text.toString()
            // Reformatting would put a deleted formatting space straight back, so the digit before
            // it goes too. For example, with "123 4" and the caret after the space, deleting index
            // 3 leaves "1234" and spacePosition 2. Source then becomes "124" and the caret moves
            // from 3 to 2.
            if (changeType == 3) {
                val s1 = source.substring(0, spacePosition)
                val s2 = source.substring(spacePosition + 1)
                source = s1 + s2
                selectionStart--
            }

            // Keeps only the digits 0-9, so spaces and pasted symbols are dropped before the
            // spaces are laid out again.
            val builder = StringBuilder(source.length)
            for (i in 0..source.length - 1) {
                val character = source.substring(i, i + 1)
                if ("0123456789".contains(character)) { // only digits are copied to the output
                    builder.append(character)
                }
            }

            // Set before setText so the nested watcher call returns at once; it is cleared at the
            // end.
            formatting = true
            val placeholderText = binding.searchEdit.hint?.toString()
            if (placeholderText != null) {
                // Insert spaces where the format hint has them
                var i = 0
                // Walks the digits and, wherever the hint has a space at the same index, inserts
                // one and steps past it. With hint "123 456" and "1234" typed with the caret at 4,
                // a space goes in at 3 to give "123 4", and the caret moves to 5 so it stays after
                // the new digit. After a deletion (types 2 and 3) the caret is not pushed forward.
                while (i < builder.length) {
                    if (i < placeholderText.length) {
                        if (placeholderText[i] == ' ') {
                            builder.insert(i, ' ')
                            i++
                            if (selectionStart == i) {
                                if (changeType != 2 && changeType != 3) {
                                    selectionStart++
                                }
                            }
                        }
                    } else {
                        // Once the digits pass the hint's length, one more space is inserted there
                        // and the loop stops, so the extra digits form one group. For example,
                        // hint "12 34" with digits "123456" gives "12 34 56".
                        builder.insert(i, ' ')
                        if (selectionStart == i + 1) {
                            if (changeType != 2 && changeType != 3) {
                                selectionStart++
                            }
                        }
                        break
                    }
                    i++
                }
            }

            binding.searchEdit.setText(builder)
            // The caret is clamped to the new length, since removed characters can leave it past
            // the end.
            if (selectionStart >= 0) {
                binding.searchEdit.setSelection(selectionStart.coerceAtMost(binding.searchEdit.length()))
            }
            formatting = false
        }
    }

    private fun onNumberKey(view: View, keyCode: Int, event: KeyEvent?): Boolean {
        // On backspace with the number empty, focus moves to the end of the code field and the
        // same key event is sent there, so deleting carries on into the code. Returning true
        // consumes the event; other keys return false and are handled normally.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (binding.searchEdit.length() == 0) {
                binding.titleEdit.requestFocus()
                binding.titleEdit.setSelection(binding.titleEdit.length())
                binding.titleEdit.dispatchKeyEvent(event)
                return true
            }
        }
        return false
    }

    private fun applyThemeMode(themeMode: Int) {
        ThemeManager.applyMode(themeMode)
    }

    private fun showBugReport() {
        val fm = requireActivity().supportFragmentManager
        // A bug report screen already registered under this tag is left in place rather than a
        // second one being opened.
        var bugReportFragment = fm.findFragmentByTag("SendBugReportFragment") as BugReportFragment?
        if (bugReportFragment == null) {
            bugReportFragment = BugReportFragment.factory.newInstance()
            FragmentUtils.replaceFragment(fm, bugReportFragment, R.id.contentFrame, "SendBugReportFragment")
        }
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and is
     * added again for a new view. invalidCode opens verification, progress sets the theme mode,
     * navigationEvent opens the country picker and verifyEvent plays the error animation.
     */
    private fun observeViewModel() {
        run {
            viewModel.invalidCode.observe(viewLifecycleOwner, { this.onSmsLimitChanged(it) })
        }

        run {
            viewModel.errorMessage.observe(viewLifecycleOwner, { this.showToast(it) })
        }

        run {
            viewModel.selectedCountry.observe(viewLifecycleOwner, { this.onCountryChanged(it) })
        }

        run {
            viewModel.countryChoice.observe(viewLifecycleOwner, { this.onCountrySelected(it) })
        }

        run {
            viewModel.parsedPhone.observe(viewLifecycleOwner, { this.onPhonePartChanged(it) })
        }

        run {
            viewModel.navigationEvent.observe(viewLifecycleOwner, { this.onShowCountryPicker(it) })
        }

        run {
            viewModel.verifyEvent.observe(viewLifecycleOwner, { this.onShakeRequested(it) })
        }

        run {
            viewModel.progress.observe(viewLifecycleOwner, { this.onThemeModeChanged(it) })
        }
    }

    private fun onThemeModeChanged(themeMode: Int) {
        applyThemeMode(themeMode)
    }

    /**
     * Reuses a verification fragment already registered under its tag, or makes a new one. It
     * hands the fragment the full and formatted numbers plus the flag, then puts it in the content
     * frame.
     */
    private fun onSmsLimitChanged(isSmsLimitOver: Boolean) {
        val fm = requireActivity().supportFragmentManager
        var phoneVerificationFragment = fm.findFragmentByTag(PhoneVerificationFragment.TAG) as PhoneVerificationFragment?
        if (phoneVerificationFragment == null) {
            phoneVerificationFragment = PhoneVerificationFragment.newInstance()
        }

        val args = Bundle().apply {
            putString("extra_phone_number", viewModel.fullNumber)
            putString("extra_phone_number_format", viewModel.formattedPhone)
            putBoolean("extra_is_sms_limit_over", isSmsLimitOver)
        }
        phoneVerificationFragment.arguments = args

        FragmentUtils.replaceFragment(requireActivity().supportFragmentManager,
                phoneVerificationFragment, R.id.contentFrame, PhoneVerificationFragment.TAG)
    }

    private fun showToast(resId: Int) {
        ToastUtils.show(view, getString(resId))
    }

    /**
     * Unless a pick just happened, the hint takes the country's format and the label takes its
     * name. A null country, or a call right after a pick, shows the invalid-country text instead.
     */
    private fun onCountryChanged(country: Country?) {
        Logger2.debug("getCountryEnum observe received")

        var countryName: String = getString(R.string.invalid_country_name)
        if (!countryPicked) {
            if (country != null) {
                binding.searchEdit.hint = country.format
                countryName = country.name
            }
        }
        binding.bodyEdit.setText(countryName)
        countryPicked = false
    }

    /**
     * Fills the code field with the picked dialing code, moves focus to the number, and switches
     * both the hint and the view model's placeholder to the country's format. Setting the number's
     * text to itself runs the phone watcher again, so existing digits are respaced. The label is
     * written last, after any onCountryChanged call the code change may cause.
     */
    private fun onCountrySelected(country: Country?) {
        Logger2.debug("getCountrySelectEnum observe received")

        var countryName: String? = getString(R.string.invalid_country_name)
        if (country != null) {
            countryPicked = true
            binding.titleEdit.setText(country.dialingCode)
            binding.searchEdit.requestFocus()
            binding.searchEdit.hint = country.format
            viewModel.placeholder = country.format
            binding.searchEdit.setText(binding.searchEdit.text)
            countryName = country.name
            showKeyboard()
        }
        binding.bodyEdit.setText(countryName)
    }

    private fun onPhonePartChanged(phone: PhoneCodePair?) {
        Logger2.debug("getPhoneNumberPart observe received: %s", phone)

        // The code field is replaced only by a non-empty code. The number part is appended to what
        // is already typed, the watcher reformats it, and the caret goes to the end.
        if (phone != null) {
            if (!TextUtils.isEmpty(phone.code)) {
                binding.titleEdit.setText(phone.code)
            }
            binding.searchEdit.requestFocus()
            val currentNumber = binding.searchEdit.text.toString()
            val newNumber = currentNumber + phone.phone
            binding.searchEdit.setText(newNumber)
            Selection.setSelection(binding.searchEdit.text, binding.searchEdit.text.length)
        }
    }

    /**
     * The listener sends the chosen country to the view model and goes back, which returns to this
     * screen.
     */
    private fun onShowCountryPicker(unit: Unit) {
        val fragment = CountryListFragment.newInstance()
        fragment.setSelectionListener(CountryPickListener())
        FragmentUtils.replaceFragment(requireActivity().supportFragmentManager, fragment, R.id.contentFrame, CountryListFragment.TAG)
    }

    private fun onShakeRequested(unit: Unit) {
        playErrorAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun vibrate() {
        val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26 onward, and older versions use the plain duration
        // call; both vibrate for 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(200)
        }
    }

    /**
     * Vibrates, scales the check box from 1.0 to 1.3 over the default duration, then rocks it
     * between -10 and 10 degrees. The rocking is a 100 ms run repeated 10 times in reverse, so 11
     * runs or 1.1 s in all. The scale animator leaves the box at 1.3, so the end listener resets
     * scale and rotation.
     */
    private fun playErrorAnimation() {
        vibrate()

        val scaleSelected = ValueAnimator.ofFloat(1.0f, 1.3f)
        scaleSelected.addUpdateListener { animation -> onAnimationUpdate(animation) }

        val shake = ObjectAnimator.ofFloat(binding.checkBox, "rotation", -10f, 10f)
        shake.duration = 100
        shake.repeatMode = ValueAnimator.REVERSE
        shake.repeatCount = 10

        val animatorSet = AnimatorSet()
        animatorSet.play(scaleSelected).before(shake)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.checkBox.scaleX = 1f
                binding.checkBox.scaleY = 1f
                binding.checkBox.rotation = 0f
            }
        })
        animatorSet.start()
    }

    /**
     * Using the same animated value for both axes keeps the box's proportions.
     */
    private fun onAnimationUpdate(animation: ValueAnimator) {
        binding.checkBox.scaleX = animation.animatedValue as Float
        binding.checkBox.scaleY = animation.animatedValue as Float
    }

    private inner class CountryPickListener : CountryListFragment.OnCountrySelectedListener {
        override fun onCountrySelected(country: Country?) {
            viewModel.selectCountry(country)
            requireActivity().onBackPressed()
        }
    }

    /**
     * Builds the full text from the two link words. Every match of each word then becomes a link
     * whose URL is "terms:" or "privacy:" followed by the matched text, and LinkMovementMethod
     * makes the links respond to taps.
     */
    private fun setupTermsText() {
        val termsText = resources.getString(R.string.terms_of_service_text)
        val ppText = resources.getString(R.string.privacy_policy_text)

        binding.hintText.text = String.format(resources.getString(R.string.terms_of_service_full_text), termsText, ppText)
        binding.hintText.movementMethod = LinkMovementMethod.getInstance()

        var p = Pattern.compile(termsText)
        Linkify.addLinks(binding.hintText, p, "terms:")
        p = Pattern.compile(ppText)
        Linkify.addLinks(binding.hintText, p, "privacy:")
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done submits the code field's text and consumes the action; other actions fall through
        // to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.validateAndSubmit(binding.titleEdit.text.toString())
            return true
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the report item is handled here; returning false lets other items reach other
        // handlers.
        if (item.itemId == R.id.send_report) {
            showBugReport()
            return true
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.send_report_menu, menu)
    }

    companion object {
        val TAG: String = PhoneLoginFragment::class.java.name

        /**
         * setHasOptionsMenu(true) makes the report menu get created and delivers its item
         * selections to this fragment.
         */
        fun newInstance(): PhoneLoginFragment {
            val instance = PhoneLoginFragment()
            instance.setHasOptionsMenu(true)
            return instance
        }
    }
}
