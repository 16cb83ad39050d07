/*
 * Renders search results as section rows, each holding its own nested RecyclerView. The nested
 * view takes its orientation from the section's type, and its adapter is chosen from the class of
 * the section's items. Every bind builds a fresh layout manager and nested adapter that share the
 * SearchViewModel, so nested state does not carry over between rebinds. setItems replaces the
 * section list and redraws all rows.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ActiveGroup
import app.chat2.ChatItem
import app.chat2.ContactSection
import app.chat2.ContactTuple
import app.chat2.ConversationTuple
import search.SearchViewModel
import com.syrano.nativechat.R

class SectionAdapter(private val viewModel: SearchViewModel) : RecyclerView.Adapter<BindingViewHolder>() {
    private var sections: List<ContactSection<*>> = ArrayList()

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        viewHolder.bind(sections[position], viewModel)
        // The !! throws if section_row_layout has no RecyclerView with id nestedRecyclerView.
        val recyclerView = viewHolder.itemView.findViewById<RecyclerView>(R.id.nestedRecyclerView)!!
        // With nested scrolling off, scrolling gestures are left to the outer list.
        recyclerView.isNestedScrollingEnabled = false
        // type is passed as the orientation, so it must be LinearLayoutManager.HORIZONTAL (0) or
        // VERTICAL (1), since other values make LinearLayoutManager throw; reverseLayout is false.
        recyclerView.layoutManager = LinearLayoutManager(
            viewHolder.itemView.context,
            sections[position].type, false
        )
        val items: List<Any?> = sections[position].items
        // The class of the first item chooses the nested adapter. The unchecked casts assume every
        // item in the section has that same class. An empty section or an unmatched class leaves
        // the nested list without an adapter.
        recyclerView.adapter = null
        if (items.isNotEmpty()) {
            // The checks run in order, so an item matching more than one type goes to the first
            // match.
            if (items[0] is ActiveGroup) {
                val adapter = ActiveGroupAdapter(viewModel)
                recyclerView.adapter = adapter
                adapter.setItems(items as List<ActiveGroup>)
            } else if (items[0] is ContactTuple) {
                val adapter = ContactAdapter2(viewModel)
                recyclerView.adapter = adapter
                adapter.setItems(items as List<ContactTuple>)
            } else if (items[0] is ConversationTuple) {
                val adapter = ConversationAdapter(viewModel, false)
                recyclerView.adapter = adapter
                adapter.setItems(items as List<ConversationTuple>)
            } else if (items[0] is ChatItem) {
                val adapter = SearchMessageAdapter(viewModel)
                recyclerView.adapter = adapter
                adapter.setItems(items as List<ChatItem>)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context), parent,
            R.layout.section_row_layout
        )
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    fun setItems(data: List<ContactSection<*>>) {
        sections = data
        notifyDataSetChanged()
    }
}
