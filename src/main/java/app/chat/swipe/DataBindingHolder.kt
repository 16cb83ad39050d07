package app.chat.swipe

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row holder around the root of an inflated data binding, which it hands back as binding. */
class DataBindingHolder<B : ViewDataBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: B = DataBindingUtil.getBinding<B>(itemView) ?: DataBindingUtil.bind<B>(itemView)!!
}
