/*
 * Lets StickyHeaderDecoration ask which positions are headers, and create and bind the header
 * holders it draws.
 */
package app.chat.swipe

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface StickyAdapter {
    fun isHeader(position: Int): Boolean

    fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindHeaderViewHolder(viewholder: RecyclerView.ViewHolder, position: Int)
}
