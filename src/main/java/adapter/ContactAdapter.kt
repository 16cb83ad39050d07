/*
 * Lists contacts with sticky alphabetical section headers. Each row binds a ContactTuple and the
 * ContactsViewModel. The StickyAdapter methods tell the host where a new first letter begins and
 * how to draw that header. Sections come from comparing each row with the row above, so the list
 * must already be ordered by visibleName, or the same letter shows up as several sections.
 */
package adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.DataBindingHolder
import app.chat.swipe.StickyAdapter
import app.chat2.ContactTuple
import app.contacts2.ContactsViewModel
import app.databinding.AvatarTitleBinding
import app.databinding.StickySectionHeaderBinding
import com.syrano.nativechat.R

class ContactAdapter(
    private val contactViewModel: ContactsViewModel) :RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyAdapter {
    private var contacts : List<ContactTuple> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: AvatarTitleBinding = DataBindingUtil.inflate(layoutInflater, R.layout.group_contact_user_cell_item, parent, false)
        return DataBindingHolder<AvatarTitleBinding>(binding.root)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding : AvatarTitleBinding = (holder as DataBindingHolder<*>).binding as AvatarTitleBinding
        val m: ContactTuple = contacts[position]
        binding.setModel(m)
        binding.setContentModel(contactViewModel)
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

   /**
    * Returns the upper-cased first character of the visible name. An empty or null name gives
    * Char.MIN_VALUE, so all unnamed contacts share one section. For example, "anna" and "Alex"
    * both give 'A'.
    */
   private fun getSectionChar(i: Int): Char {
        return  if (TextUtils.isEmpty(contacts[i].visibleName)) Char.MIN_VALUE else Character.toUpperCase(contacts[i].visibleName.get(0))
    }

    fun setContacts(contacts: List<ContactTuple>){
        this.contacts = contacts
        notifyDataSetChanged()
    }

    /**
     * A row starts a section when it is the first row or when its letter differs from the row
     * above. For Alex, Anna and Bob, rows 0 and 2 are headers.
     */
    override fun isHeader(position: Int): Boolean {
        if (position == 0)
            return true
        return (getSectionChar(position)
                != getSectionChar(position - 1))
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: StickySectionHeaderBinding = StickySectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataBindingHolder<StickySectionHeaderBinding>(binding.getRoot())
    }

    /**
     * Shows the section letter of row i. For an unnamed contact this is the Char.MIN_VALUE
     * character.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val h : DataBindingHolder<StickySectionHeaderBinding> = (holder as DataBindingHolder<*>) as DataBindingHolder<StickySectionHeaderBinding>
        h.binding.setText(getSectionChar(i).toString())
        h.binding.executePendingBindings()
    }
}
