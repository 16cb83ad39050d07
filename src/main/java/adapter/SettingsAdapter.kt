/*
 * Shows the settings rows from a list of SettingsItem bound to SettingsViewModel. Each row's
 * layout is picked by its position, not by its item type, so the list order must match the fixed
 * table in getItemViewType. The layout id doubles as the view type passed to
 * BindingViewHolder.create. The last row's container is given a fixed 48dp height.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsViewModel
import app.util2.AppUtils
import com.syrano.nativechat.R

class SettingsAdapter(private val viewModel: SettingsViewModel) :
    RecyclerView.Adapter<BindingViewHolder>() {
    private var items: List<SettingsItem> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], viewModel)
        // Only the last row's container is set to full width and 48dp height. The ?. skips layouts
        // that have no settingsContainer.
        if (position == items.size - 1) {
            val param = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(48f)
            )
            holder.itemView.findViewById<ConstraintLayout>(R.id.settingsContainer)?.layoutParams = param
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, viewType
        )
    }

    fun setItems(items: List<SettingsItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: position 9 gets the switch layout, while position 3 falls to the section
        // layout. Every position not listed, including 0, uses the section layout.
        return when (position) {
            1 -> R.layout.settings_two_row_item
            2 -> R.layout.settings_contact_item
            4, 5, 7, 11, 15 -> R.layout.settings_arrow_item
            8 -> R.layout.settings_two_row_arrow_item
            9, 12, 17 -> R.layout.settings_switch_item
            13, 19 -> R.layout.settings_click_item
            else -> R.layout.settings_section_item
        }
    }
}
