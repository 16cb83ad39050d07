package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ConversationCellBinding
import app.chat2.ConversationTuple
import app.listeners.ItemListener
import com.syrano.nativechat.R

/**
 * Conversation rows (conversation_cell_item). A tap reaches the listener's onItemAdded through the
 * row binding; with longClickEnabled a long press reaches its onItemRemoved (the actions sheet).
 */
class ConversationAdapter(private val listener: ItemListener, private val longClickEnabled: Boolean) :
    RecyclerView.Adapter<BindingViewHolder>() {
    private val items = mutableListOf<ConversationTuple>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], listener)
        if (longClickEnabled) {
            // The clickable row inside the cell takes the touches, so the long press is set there.
            DataBindingUtil.getBinding<ConversationCellBinding>(holder.itemView)!!.rootLayout.setOnLongClickListener {
                val p = holder.bindingAdapterPosition
                if (p != RecyclerView.NO_POSITION) listener.onItemRemoved(items[p])
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, R.layout.conversation_cell_item
        )
    }

    /** A null list empties the adapter. */
    fun setItems(items: List<ConversationTuple>?) {
        this.items.clear()
        items?.let { this.items.addAll(it) }
        notifyDataSetChanged()
    }

    fun setConversations(items: List<ConversationTuple>?) = setItems(items)

    fun updateItems(items: List<ConversationTuple>?) = setItems(items)
}
