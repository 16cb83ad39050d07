/*
 * Shows pictures that can be attached. Each row gets its PictureData as the attach handler and the
 * shared AttachViewModel as its view model.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.DataBindingHolder
import app.chat2.PictureData
import app.databinding.AttachImageItemBinding
import attach.AttachViewModel

class PictureAdapter(private val viewModel:AttachViewModel): RecyclerView.Adapter<DataBindingHolder<AttachImageItemBinding>>() {

    private var pictures : List<PictureData?> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingHolder<AttachImageItemBinding> {
        return DataBindingHolder(AttachImageItemBinding.inflate(LayoutInflater.from(parent.context),
                parent, false).root)

    }

    override fun onBindViewHolder(holder: DataBindingHolder<AttachImageItemBinding>, position: Int) {
       val binding: AttachImageItemBinding = holder.binding
        // The element may be null and is bound as it is.
        binding.setAttachHandler(pictures[position])
        binding.setAttachViewModel(viewModel)
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    /**
     * Keeps the caller's list, not a copy, and redraws all rows.
     */
    fun setPictures(pictures: List<PictureData?>){
        this.pictures = pictures
        notifyDataSetChanged()
    }


}
