/*
 * Shows contacts and groups as circular avatars with a name, binding each item's picture and
 * visibleName into the row.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.DataBindingHolder
import app.chat2.ContactsAndGroups
import app.databinding.AvatarNameBinding
import com.syrano.nativechat.R

class ImageCircleAdapter : RecyclerView.Adapter<DataBindingHolder<AvatarNameBinding>>(){

    private var items : List<ContactsAndGroups?> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingHolder<AvatarNameBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: AvatarNameBinding = DataBindingUtil.inflate(layoutInflater, R.layout.image_item_circle, parent, false)
        return DataBindingHolder(binding.root)
    }

    override fun onBindViewHolder(holder: DataBindingHolder<AvatarNameBinding>, position: Int) {
       val binding = holder.binding
       val item = items[position]
        // Entries must not be null even though the list type allows it, because a null entry
        // throws here.
        binding.setImageUrl(item!!.picture)
        binding.setName(item.visibleName)
        binding.executePendingBindings()
    }



    /**
     * A null list is ignored and the current items stay. Otherwise the caller's list is stored and
     * all rows are redrawn.
     */
    fun setImages(items: List<ContactsAndGroups?>?){
        items?.let{
            this.items = items
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }


}
