/*
 * Shows attach-menu entries, binding each row to its AttachMenuItem and to the shared
 * AttachViewModel. Items only grow through addItems. The last item can be read or swapped in
 * place.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.DataBindingHolder
import app.chat2.AttachMenuItem
import app.databinding.AttachBottomSheetItemBinding
import attach.AttachViewModel

class ChatMessageAdapter(private val viewModel:AttachViewModel) : RecyclerView.Adapter<DataBindingHolder<AttachBottomSheetItemBinding>>()  {

    private var items = mutableListOf<AttachMenuItem?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            DataBindingHolder<AttachBottomSheetItemBinding> {
        return DataBindingHolder(AttachBottomSheetItemBinding.inflate(LayoutInflater.from(parent.context),
                parent, false).root)
    }


    override fun onBindViewHolder(holder: DataBindingHolder<AttachBottomSheetItemBinding>, position: Int) {
        val binding = holder.binding
        binding.setChatModel(items[position])
        binding.setAttachModel(viewModel)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Requires at least one item. On an empty list the index is -1 and the read throws.
     */
    fun getLastItem(): AttachMenuItem? {
        return items[items.size-1]
    }

    /**
     * Does nothing on an empty list. Otherwise removing and then appending puts the new item at
     * the same index, so only that row is redrawn. For 3 items, i is 2 and row 2 changes.
     */
    fun replaceLastItem(item: AttachMenuItem){
        val i = items.size - 1
        if(i >= 0) {
            items.removeAt(i)
            items.add(item)
            notifyItemChanged(i)
        }
    }

    /**
     * Appends to the existing items instead of replacing them, then redraws all rows.
     */
    fun addItems(items : List<AttachMenuItem>){
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
