/*
 * Groups shareable contacts into lettered sections for SectioningAdapter. setContacts starts a new
 * section wherever the lowercased first letter changes, then calls rebuildSections so the base
 * class recomputes its positions. Each section shows a header with the uppercased letter, followed
 * by item rows bound to the contact and ShareContactViewModel. Letters form single sections only
 * when the input is ordered by name, because each name is compared only with the previous letter.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.chat2.ShareContact
import app.databinding.GraySectionCellBinding
import app.databinding.ShareContactCellBinding
import app.share.ShareContactViewModel
import java.util.Locale

class ContactSectionAdapter(private val viewModel: ShareContactViewModel) : SectioningAdapter() {
    /**
     * The title holds the lowercase first letter, and contacts keeps the input order.
     */
    private inner class Section {
        var title: String? = null
        val contacts = ArrayList<ShareContact>()
    }
    private val sections = ArrayList<Section>()

    override fun getItemCountInSection(section: Int): Int {
        return sections[section].contacts.size
    }

    override fun getSectionCount(): Int {
        return sections.size
    }

    override fun onBindHeaderViewHolder(
        holder: HeaderViewHolder<*>?,
        sectionIndex: Int,
        headerUserType: Int
    ) {
        val title = sections[sectionIndex].title
        // The cast matches the GraySectionCellBinding inflated in onCreateHeaderViewHolder.
        val view = (holder as HeaderViewHolder<GraySectionCellBinding>).binding
        view.setText(title?.uppercase(Locale.getDefault()))
        view.executePendingBindings()
    }

    override fun onBindItemViewHolder(
        holder: ItemViewHolder<*>?,
        sectionIndex: Int,
        itemIndex: Int,
        itemUserType: Int
    ) {
        val contact = sections[sectionIndex].contacts[itemIndex]
        val binding = (holder as ItemViewHolder<ShareContactCellBinding>).binding
        binding.setModel(contact)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerUserType: Int): HeaderViewHolder<ViewDataBinding> {
        return HeaderViewHolder<ViewDataBinding>(
            GraySectionCellBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).root
        )
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemUserType: Int): ItemViewHolder<ViewDataBinding> {
        return ItemViewHolder<ViewDataBinding>(
            ShareContactCellBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ).root
        )
    }

    fun setContacts(contacts: List<ShareContact>) {
        sections.clear()
        var section: Section? = null
        // NUL is the starting value, so the first contact with a non-empty name opens a section
        // unless its name begins with that character.
        var lastLetter: Char = 0.toChar()
        for (contact in contacts) {
            // Example: Anna, alex, Bob give section "a" (Anna, alex) and section "b" (Bob). Empty
            // names never start a section and join the current one instead. Any that come before
            // the first named contact are dropped, because section is still null.
            if (contact.name.isNotEmpty() && contact.name.lowercase(Locale.getDefault())[0] != lastLetter) {
                if (section != null) {
                    sections.add(section)
                }
                section = Section()
                lastLetter = contact.name.lowercase(Locale.getDefault())[0]
                section.title = lastLetter.toString()
            }
            section?.contacts?.add(contact)
        }
        // The last section is added only here, since inside the loop a section is stored only when
        // the next letter begins.
        if (section != null) {
            sections.add(section)
        }
        // This must follow every change to sections so that the base class's flat positions match
        // them.
        rebuildSections()
    }

    /**
     * Every section shows a header, including a section of one contact.
     */
    override fun hasHeaderInSection(sectionIndex: Int): Boolean {
        return true
    }
}
