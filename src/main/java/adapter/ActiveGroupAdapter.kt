package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ActiveGroup
import app.listeners.StatusListener
import com.syrano.nativechat.R

class ActiveGroupAdapter(
    private val viewModel: StatusListener
) : RecyclerView.Adapter<BindingViewHolder>() {

    private var items: List<ActiveGroup?> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent,
            R.layout.active_group_item
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], viewModel)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the caller's list itself and redraws all rows. Entries may be null and are passed to
     * bind as they are.
     */
    fun setItems(items: List<ActiveGroup?>) {
        this.items = items
        notifyDataSetChanged()
    }
}
