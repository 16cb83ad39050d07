/*
 * Lists the picker sheet's entries, pairing each title with the icon at the same index. The row
 * count follows titles, so icons needs at least that many entries. A tap reports the sheet and the
 * row's position to the optional listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.ItemPickerSheet
import com.syrano.nativechat.R

class BottomSheetAdapter(private val dialog: ItemPickerSheet, private val titles: Array<CharSequence>,
                         private val icons: IntArray,
                         private val listener: ItemPickerSheet.ItemClickListener?) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // The icon resource id goes into the holder's listener variable, so the row layout reads
        // the icon from there.
        holder.bind(titles[position], icons[position])
        holder.itemView.setOnClickListener {
            if (null != listener)
                // adapterPosition is read at tap time, so the index stays current if rows move
                // after binding. It can be NO_POSITION (-1) while the row is being removed.
                listener.onClick(dialog,holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
                LayoutInflater.from(parent.context),
                parent,
                R.layout.bottom_sheet_item
        )
    }

    override fun getItemCount(): Int {
        return titles.size
    }
}
