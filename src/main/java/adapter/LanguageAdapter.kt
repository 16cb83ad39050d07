/*
 * Lists the available locales from LocaleManager in the select_language_item layout. Each row is
 * bound to its locale info as presenter and to LanguageSelectViewModel. setItems replaces the list
 * and redraws all rows.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.DataBindingHolder
import app.di.providers.LanguageSelectViewModel
import app.locale.LocaleManager
import com.syrano.nativechat.R
import app.databinding.TitleSubtitleBinding

class LanguageAdapter(private val viewModel: LanguageSelectViewModel) :
    RecyclerView.Adapter<DataBindingHolder<TitleSubtitleBinding>>() {

    private var items: List<LocaleManager.LocaleInfo> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<TitleSubtitleBinding> {
        // DataBindingUtil.inflate creates the typed TitleSubtitleBinding, and only its root view
        // is handed to DataBindingHolder.
        return DataBindingHolder<TitleSubtitleBinding>(
            DataBindingUtil.inflate<TitleSubtitleBinding>(LayoutInflater.from(parent.context),
                R.layout.select_language_item, parent, false).root
        )
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<TitleSubtitleBinding>,
        position: Int
    ) {
        holder.binding.setPresenter(items[position])
        holder.binding.setViewModel(viewModel)
        // executePendingBindings applies the values now instead of on the next frame, so a
        // recycled row does not briefly show the previous locale.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: List<LocaleManager.LocaleInfo>?) {
        // A null list keeps the rows already shown and skips the redraw.
        if (newItems != null) {
            items = newItems
            notifyDataSetChanged()
        }
    }
}
