/*
 * Shows contacts in rows built from the contact_user_cell_item layout, binding each ContactTuple
 * together with a click listener so the row can report taps. SectionAdapter2 creates one of these
 * for each section row and fills it through setItems.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ContactTuple
import app.listeners.ContactClickListener
import com.syrano.nativechat.R

class ContactAdapter2(private val viewModel: ContactClickListener) :
    RecyclerView.Adapter<BindingViewHolder>() {

    private var items: List<ContactTuple> = ArrayList()

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent,
            R.layout.contact_user_cell_item
        )
    }

    fun setItems(items: List<ContactTuple>) {
        this.items = items
        // Every row is redrawn because the whole list is swapped at once, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
