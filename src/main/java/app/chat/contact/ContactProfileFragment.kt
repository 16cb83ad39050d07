/*
 * Shows one contact's profile screen and turns the view model's live events into screen actions:
 * calls, an SMS invite, the forward and contact screens, a clipboard copy and dialogs. Fragment
 * arguments decide whether the view model loads a contact by id or starts from a phone and name.
 * All options menu items are shown or hidden together, from the busy flag and from the loaded
 * contact's muted state, through the menu reference saved in onCreateOptionsMenu. The fragment is
 * registered on the event bus from onCreate until onDestroy and passes each String message to the
 * view model.
 */
package app.chat.contact

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.base.BaseToolbarFragment
import app.chat2.ContactPresence
import app.chat.swipe.ToastUtils
import app.databinding.SettingsScreenBinding
import app.util2.ChatTextUtils
import app.util2.FragmentUtils
import app.util2.VoIPPermissions
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.contact.ContactActivity
import com.syrano.nativechat.ui.forward.ForwardActivity
import events.EventBusProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import javax.inject.Inject

class ContactProfileFragment : BaseToolbarFragment<SettingsScreenBinding, ContactChatViewModel>() {

    private var menu: Menu? = null
    /**
     * Registered when the fragment is constructed, as the result API requires before creation; the
     * callback ignores the result code and runs on every return from the launched activity.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            FragmentUtils.refreshFragments(requireActivity().supportFragmentManager)
        }

    @Inject
    lateinit var voIPHelper: VoIPPermissions

    override fun getLayoutId2() = R.layout.contact_profile_view

    override fun hasToolbar() = true

    override fun getToolbar(): Toolbar {
        return binding.userAvatar.toolbar
    }

    override fun initViews() {
        enableBackButton()
        val arguments = arguments
        if (arguments != null) {
            // An id of 0 means no id was passed; then a non-empty phone makes the view model
            // invite by phone, and with neither value nothing is loaded. Arguments from
            // createForContact(42) take the first branch.
            val contactId =
                arguments.getLong("extra_contact_id", 0L)
            val phone = arguments.getString("extra_contact_phone")
            val name = arguments.getString("extra_contact_name")
            if (contactId != 0L) {
                viewModel.initContact(contactId)
            } else if (!TextUtils.isEmpty(phone)) {
                viewModel.inviteByPhone(phone, name)
            }
        }
        // Selected state is what a TextView needs for marquee scrolling, if its layout enables it.
        binding.userAvatar.profileTitle.isSelected = true
        binding.userAvatar.toolbarSubtitle.isSelected = true
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so callbacks stop when the view is destroyed;
     * it is called from onActivityCreated, once the view exists.
     */
    private fun observeViewModel() {
        viewModel.currentContact.observe(viewLifecycleOwner) { onContactLoaded(it) }
        viewModel.errorEvent.observe(viewLifecycleOwner) { errorId ->
            ToastUtils.show(view, errorId?.let { getString(it) })
        }
        viewModel.title.observe(viewLifecycleOwner) { sendInviteSms(it) }
        viewModel.busy.observe(viewLifecycleOwner) { setMenuItemsVisible(it) }
        viewModel.contactNameEvent.observe(viewLifecycleOwner) { openForwardActivity(it) }
        viewModel.selectedContactId.observe(viewLifecycleOwner) { openContact(it) }
        viewModel.inviteRequest.observe(viewLifecycleOwner) {
            voIPHelper.startVoIPCall(it.isVideo, it.conversationId, requireActivity())
        }
        // Copies the text of nameText, which onContactLoaded fills with the formatted phone
        // number, and confirms with a toast.
        viewModel.backEventLive.observe(viewLifecycleOwner) {
            ChatTextUtils
                .copyToClipboard(requireContext(), binding.nameText.text)
            Toast.makeText(
                binding.root.context,
                binding.root.context.getString(R.string.copy_phone_number),
                Toast.LENGTH_SHORT
            ).show()
        }
        // The dialog cannot be cancelled, and its only button finishes the activity.
        viewModel.refreshEventLive.observe(viewLifecycleOwner) {
            showDeleteAccountDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    /**
     * Delivered on the main thread; every String event posted while the fragment is registered
     * reaches the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(response: String) {
        viewModel.onServerResponse(response)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes used when asking for call permissions
        if (requestCode == 50 || requestCode == 56) {
            // An empty results array starts and stays false, so an interrupted request counts as
            // denied; one denied entry makes the whole result false.
            var permissionsGranted = grantResults.isNotEmpty()
            for (result in grantResults) {
                permissionsGranted =
                    permissionsGranted && result == PackageManager.PERMISSION_GRANTED
            }
            if (permissionsGranted) {
                // The contact's lastSeenTimestamp is passed as the call target, and with no
                // contact loaded the method returns without a call. The first argument is true
                // only for code 50, the same slot the inviteRequest observer fills with isVideo.
                val contactId = viewModel.currentContact.value?.lastSeenTimestamp ?: return
                this.voIPHelper.startVoIPCall(
                    requestCode == 50,
                    contactId,
                    requireActivity()
                )
            } else {
                // Requests nothing again: a dialog that offers the app's settings shows when the
                // system has no rationale to show.
                voIPHelper.requestCallPermissions(requireActivity(), null, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must implement ContactProfileView; any other activity, or none,
        // makes this cast throw.
        viewModel.setData(activity as ContactProfileView)
        // Guarded so the same instance is never registered twice.
        if (!EventBusProvider.getDefault().isRegistered(this)) {
            EventBusProvider.getDefault().register(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.contact_profile_menu, menu)
        this.menu = menu
        // binding.viewModel holds the contact bound by onContactLoaded; until it is set, the menu
        // keeps its inflated visibility.
        if (binding.viewModel != null) {
            setMenuItemsVisible(!binding.viewModel!!.muted && viewModel.contactLoaded.get())
        }
    }

    private fun onContactLoaded(contact: ContactPresence) {
        binding.viewModel = contact
        // Formatted with US rules, so 2125550100 becomes (212) 555-0100; when formatting fails,
        // nameText receives null.
        val phone = PhoneNumberUtils.formatNumber(contact.phone, Locale.US.country)
        binding.nameText.text = phone
        setMenuItemsVisible(!contact.muted && viewModel.contactLoaded.get())
    }

    /**
     * Applies one visibility to every item, and does nothing until onCreateOptionsMenu has stored
     * the menu.
     */
    private fun setMenuItemsVisible(visible: Boolean) {
        if (menu != null) {
            val size = menu!!.size()
            if (size > 0) {
                for (i in 0 until size) {
                    menu!!.getItem(i).isVisible = visible
                }
            }
        }
    }

    /**
     * False while no contact has been bound.
     */
    fun isContactHidden(): Boolean {
        return binding.viewModel != null && binding.viewModel!!.muted
    }

    private fun closeScreen() {
        activity?.finish()
    }

    /**
     * Unregistering here, not in onDestroyView, lets bus messages reach the view model even while
     * the view is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBusProvider.getDefault().isRegistered(this)) {
            EventBusProvider.getDefault().unregister(this)
        }
    }

    private fun openContact(contactId: Long?) {
        // The factory's boolean flags are passed as shown; the id extra may be null when the event
        // carries none.
        val intent = ContactActivity.FACTORY.newIntent(activity, true, false, false, true, false)
        intent.putExtra("extra_contact_id", contactId)
        startActivity(intent)
    }

    private fun openForwardActivity(contactPhone: String?) {
        val intent = Intent(activity, ForwardActivity::class.java)
        intent.putExtra("extra_contact_phone", contactPhone)
        startActivity(intent)
    }

    private fun showDeleteAccountDialog() {
        AlertDialog.Builder(requireContext(), R.style.ConfirmAlertDialogTheme)
            .setTitle(R.string.app_name)
            .setMessage(R.string.deleted_account_message)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes)) { _, _ -> closeScreen() }
            .create()
            .show()
    }

    private fun sendInviteSms(invitePhone: String?) {
        // The phone is placed straight into the smsto: URI, so a null phone yields smsto:null; the
        // return is handled by intentLauncher.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$invitePhone"))
        smsIntent.putExtra("sms_body", getString(R.string.invite_user_text))
        intentLauncher.launch(smsIntent)
    }

    /**
     * submitInvites runs each time the screen pauses, and inviteCurrentContact each time it
     * resumes or refreshData is called.
     */
    override fun onPause() {
        super.onPause()
        viewModel.submitInvites()
    }

    override fun onResume() {
        super.onResume()
        viewModel.inviteCurrentContact()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both call items only set the invite mode, false here and true for video; the view
            // model takes any further step.
            R.id.audio_call_action -> {
                viewModel.setInviteMode(false)
                return true
            }

            R.id.delete_action -> {
                val context = context
                if (context != null) {
                    // The contact is removed only on the positive button; Cancel just dismisses,
                    // and with no context nothing is shown though the item is still consumed.
                    AlertDialog.Builder(context, R.style.DeleteAlertDialogTheme)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.dialog_delete_contact_confirmation)
                        .setPositiveButton(R.string.delete) { _, _ -> viewModel.removeContact() }
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show()
                }
                return true
            }

            R.id.edit_action -> {
                viewModel.startCall()
                return true
            }

            R.id.video_call_action -> {
                viewModel.setInviteMode(true)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun refreshData() {
        viewModel.inviteCurrentContact()
    }

    companion object {

        @JvmStatic
        fun newInstance(): ContactProfileFragment {
            return ContactProfileFragment()
        }

        /**
         * The id goes under the key initViews reads, so this fragment takes the contact-id branch;
         * newInstance sets no arguments, so initViews loads nothing.
         */
        fun createForContact(contactId: Long): ContactProfileFragment {
            val contactProfileFragment = ContactProfileFragment()
            val arguments = Bundle()
            arguments.putLong("extra_contact_id", contactId)
            contactProfileFragment.arguments = arguments
            return contactProfileFragment
        }
    }
}
