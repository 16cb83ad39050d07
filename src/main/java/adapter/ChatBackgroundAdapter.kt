/*
 * Binds a replaceable list of chat background items into rows inflated from the chat_bg_item
 * layout, giving each row's binding its item and the shared view model so the row can send user
 * actions back to it.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatBgItem
import app.chatbackground.ChatBackgroundViewModel
import com.syrano.nativechat.R

class ChatBackgroundAdapter(private val viewModel: ChatBackgroundViewModel) :
    RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Starts empty, so the list shows zero rows until setItems supplies data.
     */
    private var items: List<ChatBgItem> = ArrayList()

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent,
            R.layout.chat_bg_item
        )
    }

    fun setItems(items: List<ChatBgItem>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
