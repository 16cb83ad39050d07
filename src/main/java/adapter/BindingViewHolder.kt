/*
 * Holds one data-binding row for the adapters below, which create it through the factory and pass
 * any item and handler to bind. bind puts them into the layout's `object` and `listener`
 * variables.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrano.nativechat.BR

class BindingViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(obj: Any?, listener: Any?) {
        binding.setVariable(BR.`object`, obj)
        binding.setVariable(BR.listener, listener)
        // Applying pending bindings right away keeps a recycled row from showing the previous
        // item's values until the next frame.
        binding.executePendingBindings()
    }

    companion object BindingViewHolderFactory {

        fun create(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int): BindingViewHolder {
            return BindingViewHolder(DataBindingUtil.inflate(inflater, layoutId, parent, false))
        }
    }
}
