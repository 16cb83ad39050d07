/*
 * Shows a bottom sheet of menu rows, each a text label with a tinted start icon. Builder collects
 * the items into an arguments Bundle as parcelable entries, onCreate reads them back, and
 * onCreateView wraps them in a ListView backed by MenuAdapter. When a row is tapped, its list
 * position goes to the ItemSelectListener given through setListener, and the sheet then closes.
 */
package chat2

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrano.nativechat.R
import androidx.core.content.ContextCompat

class BottomMenuDialog : BottomSheetDialogFragment() {

    /**
     * Filled in onCreate from the arguments. It is an empty list when there are no arguments or no
     * entry under ARGS_MENU_ITEMS, which gives a sheet with no rows.
     */
    private lateinit var menuItems: List<MenuItem2>
    private var listener: ItemSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuItems = arguments?.getParcelableArrayList<MenuItem2>(ARGS_MENU_ITEMS) ?: arrayListOf()
    }

    /**
     * The listener is a plain field and is not stored in arguments, so it is null after the
     * fragment is recreated; clicks then only reach dismiss().
     */
    fun setListener(listener: ItemSelectListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ListView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The callback receives the row's position in menuItems, not the item's id. With items
            // added as A, B, C, tapping B reports 1.
            adapter = MenuAdapter(requireContext(), menuItems) {
                // The listener is told first, then dismiss() runs, so the listener still receives this
                // dialog instance.
                listener?.onItemSelected(this@BottomMenuDialog, it)
                dismiss()
            }
            // The default list divider is removed, so row spacing comes from the item layout
            // alone.
            divider = null
            dividerHeight = 0
        }
    }

    interface ItemSelectListener {
        fun onItemSelected(dialog: BottomMenuDialog, position: Int)
    }

    /**
     * Items and extras share one Bundle. build stores the collected list in it under
     * ARGS_MENU_ITEMS and hands that Bundle to a new dialog as its arguments.
     */
    class Builder {
        private val bundle = Bundle()
        private val items = arrayListOf<MenuItem2>()

        /**
         * The id is passed to ContextCompat.getDrawable when the row is drawn, so it must be a
         * drawable resource id. Rows appear in the order of the calls.
         */
        fun addItem(id: Int, text: String): Builder {
            items.add(MenuItem2(id, text))
            return this
        }

        fun build(): BottomMenuDialog {
            bundle.putParcelableArrayList(ARGS_MENU_ITEMS, items)
            return BottomMenuDialog().apply {
                arguments = bundle
            }
        }

        /**
         * Extras go into the same arguments Bundle as the menu items. This class never reads them
         * back, so they are only for code that reads the dialog's arguments.
         */
        fun addExtra(key: String, parcelable: Parcelable): Builder {
            bundle.putParcelable(key, parcelable)
            return this
        }
    }

    private class MenuAdapter(
        private val context: Context,
        private val menuItems: List<MenuItem2>,
        val onItemClick: (Int) -> Unit
    ) : BaseAdapter() {

        override fun getCount(): Int {
            return menuItems.size
        }

        override fun getItem(position: Int): MenuItem2 {
            return menuItems[position]
        }

        /**
         * Row ids are simply the positions, because MenuItem2 ids are used as drawable resources.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled row view is reused as is. The click listener, icon and text are all set
            // below for this position.
            val view: View = convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.item_bottom_menu, parent, false)
            // Rebind on every call so recycled rows report their current position
            view.setOnClickListener { onItemClick(position) }

            val item = getItem(position)
            // The icon is tinted with text_grey using SRC_IN, which keeps the drawable's shape and
            // replaces its colours. If getDrawable returns null, the row shows text only.
            val drawable = ContextCompat.getDrawable(context, item.id)?.apply {
                setColorFilter(ContextCompat.getColor(context, R.color.text_grey), PorterDuff.Mode.SRC_IN)
            }

            view.findViewById<TextView>(R.id.menuItemText).setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable, null, null, null
            )
            view.findViewById<TextView>(R.id.menuItemText).text = item.text
            return view
        }
    }

    /**
     * The id is written as an int, then the text as a string, and createFromParcel reads them in
     * that same order. Changing one side without the other breaks restoring the arguments.
     */
    private class MenuItem2(val id: Int, val text: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeInt(id)
            out.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<MenuItem2> {
            override fun createFromParcel(parcel: Parcel): MenuItem2 {
                return MenuItem2(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<MenuItem2?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The same key is used by Builder.build to store the items and by onCreate to read them.
         */
        private const val ARGS_MENU_ITEMS = "dialog_menu_items"
    }
}
