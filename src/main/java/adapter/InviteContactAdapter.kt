/*
 * Lists phone contacts for inviting and supplies sticky section headers and fast-scroll popup text
 * taken from the first letter of each contact's first name. isHeader marks a row as the start of a
 * section when its uppercased initial differs from the row before it. The header binding and the
 * popup read the same contact's initial. Sections are contiguous only when the list is ordered by
 * first name.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.DataBindingHolder
import app.chat.swipe.StickyAdapter
import app.chat2.PhoneContact
import app.invite.InviteContactViewModel
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import com.syrano.nativechat.R
import app.databinding.StickySectionHeaderBinding
import java.util.Locale

class InviteContactAdapter(private val viewModel: InviteContactViewModel) :
    RecyclerView.Adapter<BindingViewHolder>(), StickyAdapter, RecyclerViewFastScroller.OnPopupViewUpdate {

    private var items: MutableList<PhoneContact> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        viewHolder.bind(items[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, R.layout.invite_contact_item
        )
    }

    fun setItems(items: MutableList<PhoneContact>) {
        // Keeps the caller's list by reference and redraws every row.
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Empty first names map to NUL, so consecutive contacts with empty first names share one
     * section.
     */
    private fun getSectionLetter(position: Int): Char {
            return if (items[position].firstName.isNotEmpty()) {
                items[position].firstName[0].uppercaseChar()
            } else {
                '\u0000'
            }
    }

    override fun isHeader(position: Int): Boolean {
        // Example: Adam, amy, Ben gives headers at positions 0 and 2, because 'a' and 'A' both
        // uppercase to 'A'.
        return position == 0 || getSectionLetter(position) != getSectionLetter(position - 1)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DataBindingHolder<StickySectionHeaderBinding>(
            StickySectionHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = viewHolder as DataBindingHolder<StickySectionHeaderBinding>
        // The header uses the initial as stored, without uppercasing, so a section that starts
        // with "amy" shows "a".
        val headerText = if (items[position].firstName.isNotEmpty()) {
            items[position].firstName[0].toString()
        } else {
            ""
        }
        bindingHolder.binding.setText(headerText)
        bindingHolder.binding.executePendingBindings()
    }

    override fun onUpdate(position: Int, popupTextView: TextView) {
        val headerText = if (items[position].firstName.isNotEmpty()) {
            // The popup uppercases with the default locale, while grouping uses uppercaseChar.
            items[position].firstName[0].toString().uppercase(Locale.getDefault())
        } else {
            ""
        }
        popupTextView.text = headerText
    }

}
