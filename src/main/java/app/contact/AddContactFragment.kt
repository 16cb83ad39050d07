/*
 * Drives a form for adding a contact by phone, with a dialing-code field (emailInput), a phone
 * field (confirmInput) formatted against a per-country hint, and a country-name field
 * (passwordInput). Two text watchers keep the code starting with "+" and regroup the phone digits,
 * and they pass code changes to the view model. The observers in observeViewModel write country,
 * phone and error updates back into the fields, and they start the invite or permission flows. In
 * onCreate the view model is wired to the hosting activity as an AddContactView before the
 * observers are registered. Contact permission is asked with EasyPermissions request code 6, and
 * the annotated grant method loads contacts.
 */
package app.contact

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.setFragmentResultListener
import com.syrano.nativechat.R
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.chat2.Country
import app.country.CountryListFragment
import app.databinding.FormBinding
import app.logging.Logger2
import app.permission.PermissionDialogFragment
import app.util2.EventSubjects
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * [AddContactFragment] that provides a UI for user to enter a [Contact] information
 */
class AddContactFragment :
    BaseToolbarFragment<FormBinding, AddContactViewModel>(),
    CountryListFragment.OnCountrySelectedListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Set to false after the first country code change, so the cursor move, focus and keyboard in
     * onTextChanged happen once per fragment instance.
     */
    private var isInitialFocus = true

    /**
     * Raised while phoneWatcher writes its own formatted text, because that setText fires
     * afterTextChanged again; the nested call returns at once instead of reformatting recursively.
     */
    private var isFormatting = false

    /**
     * The permission pair checked by hasContactPermission and requested by handleRequestPermission
     * under request code 6.
     */
    private var permissions: Array<String> = arrayOf(
        READ_CONTACTS,
        WRITE_CONTACTS
    )

    /**
     * Read-only access to permissions, spread into EasyPermissions.hasPermissions.
     */
    val localPermissions: Array<String>
        get() = permissions

    /**
     * Keeps the country code field starting with "+" and forwards every code longer than "+" to
     * the view model.
     */
    private val countryCodeWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Runs only on the first change to the country code. It moves the cursor to count (the
            // count of inserted characters), focuses the field and opens the keyboard.
            if (isInitialFocus) {
                Selection.setSelection(binding.emailInput.text, count)
                binding.emailInput.requestFocus()
                showKeyboard()
                isInitialFocus = false
            }
        }

        override fun afterTextChanged(editable: Editable) {
            // Any edit that removes the leading plus resets the field to just "+" with the cursor
            // at the end; that setText re-enters this method, which then passes the check and,
            // being exactly "+", notifies nothing.
            if (!editable.toString().startsWith("+")) {
                binding.emailInput.setText("+")
                Selection.setSelection(
                    binding.emailInput.text,
                    binding.emailInput.text.length
                )
                return
            }
            if (editable.toString() != "+") {
                viewModel.onCountryCodeChanged(editable.toString())
            }
            // A code of exactly six characters, "+" plus five more, also goes to
            // splitPhoneCountryCode after onCountryCodeChanged has already seen the same text.
            if (editable.toString().length == 6) {
                viewModel.splitPhoneCountryCode(editable.toString())
            }
        }
    }

    /**
     * Reformats the phone field to digits grouped by the spaces in its hint and tries to keep the
     * cursor where the user was typing.
     */
    private val phoneWatcher: TextWatcher = object : TextWatcher {
        // Kind of the pending edit: 1 for one typed character, 2 for one deleted non-space
        // character, 3 for a deleted space not at index 0, -1 for anything else such as a paste or
        // replacement.
        private var mTextEditType = -1
        // Index of the character just before a deleted space, read only when the edit type is 3.
        private var mTextEditPosition = 0

        override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {
            if (count == 0 && after == 1) {
                mTextEditType = 1
            } else if (count == 1 && after == 0) {
                mTextEditType = if (cs[start] == ' ' && start > 0) {
                    mTextEditPosition = start - 1
                    3
                } else{
                    2
                }
            } else {
                mTextEditType = -1
            }
        }

        override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if(isFormatting) {
                return
            }
            Logger2.debug("afterTextChanged observe received")

            var cursorPosition = binding.confirmInput.selectionStart
            var phone = binding.confirmInput.text.toString()

            // check if we are deleting blank space
            if (mTextEditType == 3) {
                // Deleting a space alone would be undone by regrouping, so the character before it
                // is removed too; e.g. deleting the space in "123 4" leaves "1234" with cursor 3,
                // which becomes "124" with cursor 2.
                val firstPart = phone.substring(0, mTextEditPosition)
                val secondPart = phone.substring(mTextEditPosition + 1)
                phone = firstPart + secondPart
                cursorPosition--
            }

            // create only numeric string
            val buf = StringBuilder(phone.length)
            // Keeps only the characters 0 to 9, so old spaces and any pasted symbols are dropped
            // before spaces are inserted again.
            val len = phone.length - 1
            for (i in 0..len) {
                val part = phone.substring(i, i + 1)
                if ("0123456789".contains(part)) {
                    buf.append(part)
                }
            }

            // Insert spaces where the hint has them
            isFormatting = true
            // Without a hint the digits are written back with no spaces.
            val hint = binding.confirmInput.hint?.toString()
            if (hint != null) {
                var i = 0
                // buf grows as spaces are inserted, so index i stays aligned with hint positions;
                // e.g. hint "123 456" and digits "1234" give "123 4", and a typed fourth digit
                // moves the cursor from 4 to 5, past the new space.
                while (i < buf.length) {
                    if (i < hint.length) {
                        if (hint[i] == ' ') {
                            buf.insert(i, ' ')
                            i++
                            if (cursorPosition == i) {
                                // After a deletion the cursor is not moved, so it is not pushed
                                // past a space that the regrouping just put back.
                                if (mTextEditType != 2 && mTextEditType != 3) {
                                    ++cursorPosition
                                }
                            }
                        }
                    } else {
                        // Digits longer than the hint get one extra space at the hint's end and no
                        // more; e.g. hint "12 34" with "123456" gives "12 34 56".
                        buf.insert(i, ' ')
                        if (cursorPosition == (i + 1)) {
                            if (mTextEditType != 2 && mTextEditType != 3) {
                                ++cursorPosition
                            }
                        }
                        break
                    }
                    i++
                }
            }
            // This setText fires the watcher again, and that call returns early because
            // isFormatting is still true.
            binding.confirmInput.setText(buf)

            if (cursorPosition >= 0) {
                // The cursor is clamped to the new length, because removed characters can leave it
                // past the end.
                binding.confirmInput.setSelection(cursorPosition.coerceAtMost(binding.confirmInput.length()))
            }
            isFormatting = false
        }
    }

    /**
     * Returns false when the fragment has no context, for example while it is detached.
     */
    private fun hasContactPermission(): Boolean {
        context?.let {
            val localHasPermission = EasyPermissions.hasPermissions(
                it,
                *localPermissions
            )
            return localHasPermission
        }
        return false
    }

    private fun loadContacts() {
        viewModel.onAddClicked()
    }

    private fun showPermissionDialog() {
        if (activity != null) {
            val manager = requireActivity().supportFragmentManager
            val fragmentTransaction = manager.beginTransaction()
            // Shows nothing if a dialog with this tag is already in the activity's fragment
            // manager, so repeated finish events do not stack dialogs.
            if (manager.findFragmentByTag(PermissionDialogFragment.tag) == null) {
                val dialog = PermissionDialogFragment.newInstance(0)
                dialog.show(fragmentTransaction, PermissionDialogFragment.tag)
            }
        }
    }

    /**
     * Asks whether to invite the given number: Send calls viewModel.inviteByPhone and Cancel only
     * logs, with the icon tinted in the primary colour.
     */
    private fun showInviteDialog(phoneNumber : String) {
        activity?.let {
            val drawable: Drawable? = ContextCompat.getDrawable(it, R.drawable.ic_contacts)
            drawable?.let { drawableLocal ->
                DrawableCompat.setTint(
                    drawableLocal,
                    ContextCompat.getColor(it, R.color.primary)
                )
            }
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.app_name)
                .setMessage(R.string.dialog_send_invite)
                .setIcon(drawable)
                .setPositiveButton(
                    R.string.send
                ) { _, _ -> viewModel.inviteByPhone(phoneNumber) }
                .setNegativeButton(
                    R.string.cancel
                ) { _, _ -> Logger2.info("cancel clicked") }

            val dialog = builder.create()
            dialog.show()
        }
    }

    private fun sendSmsInvite(phoneNumber : String?) {
        val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$phoneNumber"))
        sendIntent.putExtra("sms_body", getString(R.string.invite_user_text))
        activity?.let {
            // Starts the SMS app only when some activity resolves the sms: URI, because starting
            // an unresolvable intent would throw; request code 101 is matched in onActivityResult.
            if(sendIntent.resolveActivity(it.packageManager) != null) {
                // request code of the SMS invite
                startActivityForResult(sendIntent, 101)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.selectedCountry.observe(this) {
            Logger2.debug("getCountryEnum observe received")
            // Falls back to the invalid-country text when the country is null and leaves the
            // current hint as it is.
            var name=getString(R.string.invalid_country_name)
            it?.let{
                binding.confirmInput.hint=it.format
                name=it.name
            }
            binding.passwordInput.setText(name)
        }
        // Unlike selectedCountry, this also fills the dialing code, which runs countryCodeWatcher,
        // and it saves the format in viewModel.hint so onViewCreated can restore it.
        viewModel.selectedCountryEvent.observe(this) {
            Logger2.debug("getCountrySelectEnum observe received")
            var name=getString(R.string.invalid_country_name)
            it?.let{
                binding.emailInput.setText(it.dialingCode)
                binding.confirmInput.requestFocus()
                binding.confirmInput.hint=it.format
                viewModel.hint = it.format
                // Setting the phone text to itself runs phoneWatcher again, so the digits already
                // typed are regrouped under the new hint.
                binding.confirmInput.setText(binding.confirmInput.text)
                name=it.name
                showKeyboard()
            }
            binding.passwordInput.setText(name)
        }
        viewModel.toastEvent.observe(this) {
            Logger2.debug("getErrorMessage observe received")
            ToastUtils.show(binding.formContainer, it?.let(this::getString))
        }
        viewModel.phoneInfoEvent.observe(this) {
            Logger2.debug("getPhoneNumberPart observe received: %s", it)
            if(it != null){
                if (!TextUtils.isEmpty(it.code)) {
                    binding.emailInput.setText(it.code)
                }
                binding.confirmInput.requestFocus()
                // The received number is appended to what is already typed; the setText runs
                // phoneWatcher, and then the cursor goes to the end of the formatted text.
                val phoneNum = binding.confirmInput.text.toString() + it.phone
                binding.confirmInput.setText(phoneNum)
                Selection.setSelection(
                        binding.confirmInput.text,
                        binding.confirmInput.text.length
                )
            }
        }
        viewModel.contactExistsEvent.observe(this) {
            it?.let { showInviteDialog(it) }
        }
        // With permission the contacts load at once; without it the permission dialog is shown
        // instead.
        viewModel.finishEvent.observe(this){
            if (hasContactPermission()) {
                loadContacts()
            } else {
                showPermissionDialog()
            }
        }
        viewModel.navigateEvent.observe(this){
            sendSmsInvite(it)
        }
    }

    /**
     * EasyPermissions calls this after the permissions requested with code 6 are granted.
     */
    @AfterPermissionGranted(6)
    private fun onContactPermissionGranted() {
        loadContacts()
        // Pushes 1L into the shared timer subject for its subscribers.
        EventSubjects.getTimerSubject().onNext(1L)
    }

    private fun handleRequestPermission(result : Bundle) {
        // Only an explicit true under "allow_permission" starts the system request; a missing key
        // counts as false.
        val allowPermission = result.getBoolean("allow_permission", false)
        Logger2.debug("handleRequestPermission: allowPermission: %s", allowPermission)
        if (allowPermission) {
            val rationale : String = getString(R.string.contact_permission_rationale)
            EasyPermissions.requestPermissions(this, rationale,
                6, *permissions)
        }
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        enableBackButton()

        // Restores the hint saved by the country event, so a recreated view formats the number
        // with the same pattern.
        binding.confirmInput.hint = viewModel.hint
        binding.emailInput.addTextChangedListener(countryCodeWatcher)
        binding.confirmInput.addTextChangedListener(phoneWatcher)

        // Backspace on an empty phone field moves to the end of the code field and replays the
        // same key event there, so the last character of the code is deleted; returning true
        // consumes the event.
        binding.confirmInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && binding.confirmInput.length() == 0) {
                binding.emailInput.requestFocus()
                binding.emailInput.setSelection(binding.emailInput.length())
                binding.emailInput.dispatchKeyEvent(event)
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Get layout identifier
     */
    @LayoutRes
    override fun getLayoutId2(): Int {
        return R.layout.add_contact_frag
    }

    /**
     * does this fragment use a toolbar?
     */
    override fun hasToolbar(): Boolean {
        return false
    }

    /**
     * get the toolbar for this fragment
     */
    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * Initialize views
     */
    override fun initViews() {
        // no op
    }

    override fun onCountrySelected(country: Country?) {
        Logger2.debug("onCountrySelect")
        viewModel.onCountrySelected(country)
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code from sendSmsInvite; the result code is not checked.
        if(requestCode == 101) {
            viewModel.onInviteClicked()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions needs the raw result to call onPermissionsGranted or onPermissionsDenied
        // and the method annotated with @AfterPermissionGranted(6).
        EasyPermissions
                .onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        @JvmField
        val TAG: String = AddContactFragment::class.java.name

        @JvmStatic
        fun newInstance(): AddContactFragment {
            return AddContactFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // parse arguments, may be null
        val bundle = arguments
        if (bundle != null) {
            // Missing keys give 0 for the id and null for the name and phone.
            val contactId = bundle.getLong("extra_contact_id")
            val contactName = bundle.getString("extra_contact_name")
            val contactPhone = bundle.getString("extra_contact_phone")
            viewModel.loadUnknownContact(contactId, contactName, contactPhone)
        }
        setFragmentResultListener("permission_result") { requestKey, result ->
            handleRequestPermission(result)
        }
        // The hosting activity must implement AddContactView, otherwise this cast throws
        // ClassCastException.
        viewModel.setData(activity as AddContactView)

        observeViewModel()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 6) {
            // The app settings dialog is offered only when a permission is permanently denied;
            // other denials show nothing.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                AppSettingsDialog.Builder(this).build().show()
            }
        }
    }


    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only logs; the contact loading after a grant happens in onContactPermissionGranted.
        Logger2.verbose("onPermissionsGranted: %s, size: %s", requestCode, perms.size)
    }
}
