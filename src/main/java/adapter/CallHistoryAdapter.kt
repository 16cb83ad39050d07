/*
 * Displays call history contacts in one cell layout bound to CallHistoryViewModel. setItems
 * replaces the whole list and redraws it. A long press reports the row's current position to the
 * view model, and removeAt drops a single row by position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat2.CallHistoryContact
import calllog.CallHistoryViewModel
import com.syrano.nativechat.R

class CallHistoryAdapter(private val viewModel: CallHistoryViewModel) :
    RecyclerView.Adapter<BindingViewHolder>() {
    private val items = mutableListOf<CallHistoryContact>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], viewModel)
        // bindingAdapterPosition is read when the press happens rather than captured at bind time,
        // so the index stays correct after earlier rows are removed. It is -1 when the holder is
        // no longer bound.
        holder.itemView.setOnLongClickListener {
            viewModel.postLongPressPosition(holder.bindingAdapterPosition)
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, R.layout.call_history_cell_item
        )
    }

    fun removeAt(position: Int) {
        // -1 is RecyclerView.NO_POSITION, which a long press on an unbound holder reports; it is
        // skipped here.
        if (position == -1) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

/**
 * Copies the given list into the adapter's own list, so later changes to the caller's list do not
 * alter what is shown.
 */
fun setItems(items: List<CallHistoryContact>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
}

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }
}
