/*
 * Renders a list of contact sections, each row hosting its own nested RecyclerView. Binding a
 * section sets the nested list's orientation from the section's type. It then attaches a new
 * ContactAdapter2 that shares the same view model as its click listener and fills it with the
 * section's items.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ContactSection
import app.chat2.ContactTuple
import app.contacts.ContactListViewModel
import com.syrano.nativechat.R

class SectionAdapter2(private val viewModel: ContactListViewModel) :
    RecyclerView.Adapter<BindingViewHolder>() {

    private var sections: List<ContactSection<*>> = emptyList()

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(sections[position], viewModel)
        // section_row_layout must contain nestedRecyclerView; otherwise the non-null assertion
        // throws during binding.
        val rv = holder.itemView.findViewById<RecyclerView>(R.id.nestedRecyclerView)!!
        rv.isNestedScrollingEnabled = false
        // A fresh layout manager and adapter are built on every bind, so a recycled row never
        // keeps the previous section's contacts.
        rv.layoutManager = LinearLayoutManager(
            holder.itemView.context,
            sections[position].type, false
        )
        val itemAdapter = ContactAdapter2(viewModel)
        rv.adapter = itemAdapter
        // Items are cast to ContactTuple without a check, so every section passed to setSections
        // must hold contacts.
        itemAdapter.setItems(sections[position].items as List<ContactTuple>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, R.layout.section_row_layout
        )
    }

    fun setSections(data: List<ContactSection<*>>) {
        this.sections = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sections.size
    }
}
