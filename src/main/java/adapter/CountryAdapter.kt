/*
 * Shows countries through ListAdapter, which diffs each submitted list with CountryDiff and
 * rebinds only the rows that changed. Rows and sticky section headers both wrap inflated bindings
 * in DataBindingHolder. The StickyAdapter side asks isHeader for each position and fills a header
 * with the letter that getSectionChar takes from the row at that position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.DataBindingHolder
import app.chat.swipe.StickyAdapter
import app.chat2.Country
import app.country.CountryListViewModel
import app.databinding.CountryCellBinding
import app.databinding.StickySectionHeaderBinding

/**
 * The country list: one country_cell_item row per country (a tap selects it through the view
 * model), with a sticky header per first letter of the name.
 */
class CountryAdapter(private val viewModel: CountryListViewModel) :
    ListAdapter<Country, RecyclerView.ViewHolder>(CountryDiff()), StickyAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CountryCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataBindingHolder<CountryCellBinding>(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as DataBindingHolder<*>).binding as CountryCellBinding
        binding.setCountry(getItem(position))
        binding.setViewModel(viewModel)
        // Applies the variables now, so a recycled row does not draw its previous country for a
        // frame.
        binding.executePendingBindings()
    }

    /**
     * Upper-casing puts "albania" and "Austria" in one section, and an empty name falls into a
     * Char.MIN_VALUE section. With Austria, Belgium, Brazil, isHeader is true at 0 and 1 (B
     * differs from A) and false at 2.
     */
    private fun getSectionChar(position: Int): Char =
        getItem(position).name.firstOrNull()?.uppercaseChar() ?: Char.MIN_VALUE

    /** A row starts a section when its first letter differs from the row above; NO_POSITION (-1) is none. */
    override fun isHeader(position: Int): Boolean =
        position == 0 || position in 1 until itemCount && getSectionChar(position) != getSectionChar(position - 1)

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = StickySectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataBindingHolder<StickySectionHeaderBinding>(binding.root)
    }

    override fun onBindHeaderViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        val binding = (viewholder as DataBindingHolder<*>).binding as StickySectionHeaderBinding
        binding.setText(getSectionChar(position).toString())
        binding.executePendingBindings()
    }

    private class CountryDiff : DiffUtil.ItemCallback<Country>() {
        /**
         * A country is identified by its locale, so a changed name with the same locale rebinds
         * that row in place instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean = oldItem.locale == newItem.locale

        override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean = oldItem == newItem
    }
}
