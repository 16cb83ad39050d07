/*
 * Shows chat messages found by search in search_msg_item cells bound to SearchViewModel.
 * SectionAdapter uses it as the nested adapter for ChatItem sections, and setItems swaps the list
 * and redraws every row.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatItem
import search.SearchViewModel
import com.syrano.nativechat.R

class SearchMessageAdapter(private val viewModel: SearchViewModel): RecyclerView.Adapter<BindingViewHolder>() {
    private var items: List<ChatItem> = ArrayList()

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        viewHolder.bind(items[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, R.layout.search_msg_item
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: List<ChatItem>) {
        // The list is kept by reference, not copied.
        items = list
        notifyDataSetChanged()
    }
}
