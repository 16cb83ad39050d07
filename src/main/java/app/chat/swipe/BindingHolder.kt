/*
 * Wraps a data-binding layout in a RecyclerView holder, inflated by layout id through Factory and
 * filled through bindData's object and listener variables.
 */
package app.chat.swipe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrano.nativechat.BR

/**
 * RecyclerView holder that uses a data-binding layout.
 */
class BindingHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindData(data: Any? = null, adapter: Any? = null) {
        binding.setVariable(BR.`object`, data)
        binding.setVariable(BR.listener, adapter)
        // Applies the new values now rather than on the next frame, so a recycled row never shows
        // its old item.
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int): BindingHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
            return BindingHolder(binding)
        }
    }
}
