package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.BindingHolder
import app.chat2.ActiveGroup
import app.listeners.StatusListener
import com.syrano.nativechat.R

class ActiveGroupAdapter(
    private val viewModel: StatusListener
) : RecyclerView.Adapter<BindingHolder>() {

    private var items: List<ActiveGroup?> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder.create(
            LayoutInflater.from(parent.context),
            parent,
            R.layout.active_group_item
        )
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.bindData(items[position], viewModel)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the caller's list itself and redraws all rows. Entries may be null and are passed to
     * bindData as they are.
     */
    fun setItems(items: List<ActiveGroup?>) {
        this.items = items
        notifyDataSetChanged()
    }
}
