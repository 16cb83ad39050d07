/*
 * Keeps a list of attachment paths behind a fixed first entry that is drawn as an add button.
 * addAttachment appends a path and removeAt drops one, and each notifies the RecyclerView of the
 * single position that changed. Binding passes null for the add cell and the path for every other
 * cell, together with the shared BugReportViewModel.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrano.nativechat.R
import feature.bugreport.BugReportViewModel

class AttachmentAdapter(private val viewModel: BugReportViewModel): RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * The placeholder string at index 0 is never shown; it only reserves position 0 for the add
     * cell, so the first attachment sits at index 1.
     */
    private val items = mutableListOf("add_attachment_button")

    /**
     * A null path is ignored, so nothing is inserted and nothing is notified.
     */
    fun addAttachment(path: String?) {
        if (path != null) {
            items.add(path)
            notifyItemInserted(items.size - 1)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        if (position == 0) {
            viewHolder.bind(null, viewModel)
        } else {
            viewHolder.bind(items[position], viewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder.create(
            LayoutInflater.from(parent.context),
            parent, viewType
        )
    }

    /**
     * The adapter position equals the list index because the add cell also occupies index 0 of
     * items.
     */
    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, which onCreateViewHolder hands to
        // BindingViewHolder.create.
        return if (position == 0) R.layout.cell_add_item else R.layout.image_item_rectangle
    }
}
