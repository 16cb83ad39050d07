/*
 * Lists chat background colour entries in a single cell layout and binds each one to the click
 * listener given at construction.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatBgItem
import app.background.ClickListener
import com.syrano.nativechat.R

class ChatColorAdapter(private val viewModel: ClickListener): RecyclerView.Adapter<BindingViewHolder>() {
    private var items: MutableList<ChatBgItem> = ArrayList()

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, R.layout.chat_color_item
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: MutableList<ChatBgItem>) {
        // The list is kept by reference and no change is notified, so new items appear only when
        // the RecyclerView is refreshed by other means.
        this.items = items
    }
}
