/*
 * Shows a bottom sheet whose rows come from title and icon arrays set through Builder. Builder
 * creates the fragment and writes the arrays and click listener straight into its fields.
 * onCreateView inflates the binding, and onViewCreated hands those fields and the sheet itself to
 * BottomSheetAdapter in a vertical list.
 */
package app.chat.swipe

import adapter.BottomSheetAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ItemPickerSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var binding: BottomSheetBinding
    private lateinit var items: Array<CharSequence>
    private lateinit var itemIcons: IntArray
    private var listener: ItemClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // items and itemIcons are set only through Builder.setItems. A sheet that the system
        // recreates (rotation, process restore) has neither, nor a listener, so it closes.
        if (!::items.isInitialized) {
            dismiss()
            return
        }
        val adapter = BottomSheetAdapter(this, items, itemIcons, listener)
        with(binding.list) {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Declares that the list's own size does not depend on adapter changes.
            setHasFixedSize(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    class Builder {
        private var sheet: ItemPickerSheet? = ItemPickerSheet()

        /**
         * Returns the Builder for chaining; a second call overwrites the earlier arrays and
         * listener.
         */
        fun setItems(
                titles: Array<CharSequence>,
                icons: IntArray,
                listener: ItemClickListener
        ) = apply {
            sheet?.run {
                this.items = titles
                this.itemIcons = icons
                this.listener = listener
            }
        }

        /**
         * Returns the same instance on every call.
         */
        fun build() = sheet
    }

    interface ItemClickListener {
        fun onClick(sheet: BottomSheetDialogFragment, position: Int)
    }

    companion object {
        private val TAG: String? = ItemPickerSheet::class.java.canonicalName
        fun getTag(): String? = TAG
    }
}
