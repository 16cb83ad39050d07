/*
 * Lists phone contacts for inviting, shows the selection as removable chips and drives the invite
 * flow. Observers on InviteContactViewModel do the work: list updates replace the adapter items,
 * toggles add or remove chips, and one-shot events open a confirmation dialog, an SMS composer or
 * a share chooser. Confirming sends the invites. On success the view model emits recipient
 * numbers, the SMS activity is launched, and its result closes the screen through the host.
 */
package app.invite

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.InviteContactAdapter
import app.base.BaseToolbarFragment
import app.chat.swipe.StickyHeaderDecoration
import app.chat2.PhoneContact
import app.databinding.ChatListBinding
import com.google.android.material.chip.Chip
import com.syrano.nativechat.R
import androidx.core.content.ContextCompat
import timber.log.Timber
import androidx.core.graphics.drawable.DrawableCompat

class InviteContactFragment : BaseToolbarFragment<ChatListBinding, InviteContactViewModel>() {

    /**
     * Created in initViews before observeViewModel runs, because the list observers write into it.
     */
    private lateinit var mAdapter: InviteContactAdapter

    companion object {
        fun newInstance() = InviteContactFragment()
    }

    /**
     * Bound to viewLifecycleOwner so observers stop with the view. LiveData gives each new
     * observer its latest value, so contacts posted before this call still reach the adapter.
     */
    private fun observeViewModel() {
        viewModel.allContacts.observe(viewLifecycleOwner, { onContactsChanged(it) })
        viewModel.filteredContacts.observe(viewLifecycleOwner, { onFilteredChanged(it) })
        viewModel.inviteEvent.observe(viewLifecycleOwner, { onInviteRequested(it) })
        viewModel.selectedContacts.observe(viewLifecycleOwner, { onSelectedChanged(it) })
        viewModel.selectedContact.observe(viewLifecycleOwner, { onSelectionToggled(contact = it) })
        viewModel.smsRecipients.observe(viewLifecycleOwner, { onInviteNumber(it) })
        viewModel.closeEvent.observe(viewLifecycleOwner, { onShareRequested(it) })
    }

    /**
     * Receives the semicolon-joined numbers from a successful send. Null does nothing.
     */
    private fun onInviteNumber(number: String?) = number?.let {
        sendSms(it)
    }

    private fun onShareRequested(v: Unit?) = shareInviteText()

    /**
     * Replaces the adapter contents with a mutable copy of the list. The filtered observer does
     * the same, so the adapter shows whichever list arrived last. Null is ignored.
     */
    private fun onContactsChanged(list: List<PhoneContact>?) = list?.let {
        mAdapter.setItems(it.toMutableList())
    }


    private fun onFilteredChanged(list: List<PhoneContact>?) = list?.let {
        mAdapter.setItems(it.toMutableList())
    }

    private fun onInviteRequested(v: Void?) = showInviteConfirmation()

    /**
     * Rebuilds every chip from the list, as happens after select-all. An empty list leaves the
     * group empty.
     */
    private fun onSelectedChanged(list: List<PhoneContact>) {
        if (list.isEmpty()) {
            binding.chipGroup.removeAllViews()
        } else {
            binding.chipGroup.removeAllViews()
            list.forEach {
                addChip(it)
            }
        }
    }

    /**
     * Selecting adds a chip and empties the search box. Deselecting removes the chip whose tag is
     * this contact.
     */
    private fun onSelectionToggled(contact: PhoneContact) {
        if (contact.isSelected) {
            addChip(contact)
            clearSearchField()
        } else {
            removeChip(contact)
        }
    }

    private fun addChip(contact: PhoneContact) {
        val chip = Chip(context).apply {
            text = contact.firstName
            chipIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_person)
            isCloseIconEnabled = true
            tag = contact
            isClickable = true
            isCheckable = false
        }
        binding.chipGroup.addView(chip)
        // The view model deselects the contact and posts it, which also reaches removeChip. The
        // chip is removed here directly as well.
        chip.setOnCloseIconClickListener {
            val contact = it.tag as? PhoneContact
            viewModel.onToggleContact(contact)
            binding.chipGroup.removeView(chip)
        }
    }

    private fun clearSearchField() {
        binding.searchEditText.setText("")
        binding.searchEditText.requestFocus()
    }

    private fun removeChip(contact: PhoneContact) {
        // the chip carries its contact as tag
        val chip = binding.chipGroup.findViewWithTag<Chip>(contact)
        binding.chipGroup.removeView(chip)
    }

    private fun showInviteConfirmation() {
        // Throws if the fragment has no context. The icon is tinted only when it loads. Send calls
        // sendInvites, and Cancel only logs.
        val context = context ?: throw IllegalStateException("Activity cannot be null")
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_contacts)
        if (icon != null) {
            DrawableCompat.setTint(
                icon,
                ContextCompat.getColor(context, R.color.primary)
            )
        }
        val alertDialog: AlertDialog = AlertDialog.Builder(context).apply {
            this
                .setIcon(icon)
                .setMessage(R.string.invite_contact_confirmation)
                .setPositiveButton(R.string.send) { d, w ->
                    onConfirmInvite(d, w)
                }
                .setNegativeButton(R.string.cancel) { d, w ->
                    onCancelInvite(d, w)
                }
        }.create()

        alertDialog.show()

    }

    private fun onConfirmInvite(d: DialogInterface, w: Int) {
        viewModel.sendInvites()
    }

    private fun onCancelInvite(d: DialogInterface, w: Int) = Timber.d("cancel clicked")



    private fun sendSms(number: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:$number")
            putExtra("sms_body", getString(R.string.invite_user_text))
        }

        val activity = activity
        // The SMS activity starts only when some app handles the intent. Otherwise nothing happens
        // and the screen stays open.
        if (activity != null && intent.resolveActivity(activity.packageManager) != null) {
            // Request code 101 is what onActivityResult matches to close the screen.
            startActivityForResult(intent, 101)
        }
    }

    private fun shareInviteText() {

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_user_text))
            type = "text/plain"
        }

        // The invite text serves as both the shared body and the chooser title.
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.invite_user_text))
        startActivity(shareIntent)
    }


    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun initViews() {
        enableBackButton()
        mAdapter = InviteContactAdapter(viewModel)
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context)
            val headerDecoration = StickyHeaderDecoration(binding.listView, true, 0)
            addItemDecoration(headerDecoration)
            adapter = mAdapter
        }
        observeViewModel()
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for 101 closes the screen, whatever its resultCode.
        if (requestCode == 101) {
            viewModel.finishInvite()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement InviteContactView, or this cast throws. The optional
        // extra_phone_number argument makes the contact with that phone preselected once loading
        // finishes.
        viewModel.setData(activity as InviteContactView)
        val selectContactName = arguments?.getString("extra_phone_number")
        viewModel.loadContacts(selectContactName)
    }

    override fun getLayoutId2(): Int {
        return R.layout.invite_contact_view
    }
}
