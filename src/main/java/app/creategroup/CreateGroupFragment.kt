/*
 * Lists active contacts through ContactsViewModel, with the host activity wired in onCreate as the
 * ContactsView that receives the final selection. The full sections and the search-filtered
 * sections both replace the adapter's flat list, so whichever emits last is shown. Taps arrive
 * through selectedItem, and toggle keeps viewModel.selectedContacts, the contact's selected flag
 * and the chip row in step. The next menu item publishes the selection only when at least one
 * contact is picked.
 */
package app.creategroup

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ContactAdapter
import app.base.BaseToolbarFragment
import app.chat2.ContactTuple
import app.contacts2.ContactsViewModel
import app.contacts2.ContactsView
import app.databinding.ChatInputBinding
import com.google.android.material.chip.Chip
import com.syrano.nativechat.R

/**
 * Step 1 of group creation (create_group_fragment): active contacts with search; a tap toggles a
 * member (shown as a chip), "next" hands the members to the host (ContactsView.showContacts).
 */
class CreateGroupFragment : BaseToolbarFragment<ChatInputBinding, ContactsViewModel>() {

    private lateinit var adapter: ContactAdapter

    override fun getLayoutId2() = R.layout.create_group_fragment

    override fun hasToolbar() = true

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun initViews() {
        enableBackButton()
        binding.toolbar.title = getString(R.string.new_group)
        adapter = ContactAdapter(viewModel)
        binding.messageList.layoutManager = LinearLayoutManager(requireContext())
        binding.messageList.adapter = adapter
        // getLong defaults to 0 when the argument is missing, and 0 is treated as no preselected
        // contact.
        arguments?.getLong("extra_contact_id", 0L)?.takeIf { it != 0L }?.let { viewModel.setSelectedContactId(it) }
        viewModel.loadActiveContacts()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement ContactsView; any other host fails here with a
        // ClassCastException.
        viewModel.setData(activity as ContactsView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // flatMap drops section titles and joins every section's rows into one list for the
        // adapter.
        viewModel.sections.observe(viewLifecycleOwner) { adapter.setContacts(it.flatMap { s -> s.items }) }
        viewModel.filteredSections.observe(viewLifecycleOwner) { adapter.setContacts(it.flatMap { s -> s.items }) }
        viewModel.selectedItem.observe(viewLifecycleOwner) { toggle(it) }
    }

    private fun toggle(contact: ContactTuple) {
        val selected = viewModel.selectedContacts
        // Matches on contactId rather than identity, so another instance with the same id counts
        // as the same member: with [id 5] selected, a tap on id 5 removes it and clears its flag.
        val existing = selected.firstOrNull { it.contactId == contact.contactId }
        if (existing != null) selected.remove(existing) else selected.add(contact)
        // existing is null only when the contact was just added, so the flag is true after an add
        // and false after a removal.
        contact.selected = existing == null
        // Chips are rebuilt from scratch on each toggle, in selection order.
        binding.tagGroup.removeAllViews()
        for (member in selected) {
            val chip = Chip(requireContext())
            chip.text = member.visibleName
            binding.tagGroup.addView(chip)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.create_group_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_next) {
            // With nothing picked, the tap is still consumed (true) but nothing is published.
            if (viewModel.selectedContacts.isNotEmpty()) viewModel.publishSelectedContacts()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmField
        val TAG: String = CreateGroupFragment::class.java.name

        fun newInstance(contactId: Long): CreateGroupFragment {
            val fragment = CreateGroupFragment()
            fragment.arguments = Bundle().apply { putLong("extra_contact_id", contactId) }
            return fragment
        }
    }
}
