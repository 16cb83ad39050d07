/*
 * Holds an adapter position together with the RecyclerView view holder it refers to.
 */
package app.chat.swipe

import androidx.recyclerview.widget.RecyclerView

class PositionedHolder(
		val position: Int,
		val viewHolder: RecyclerView.ViewHolder) {
}
