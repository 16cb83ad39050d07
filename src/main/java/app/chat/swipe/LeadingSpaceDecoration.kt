/*
 * Gives every item except the adapter's last a negative left offset of 16 dp converted by
 * AppUtils.dpToPx, so neighbours overlap; the last item keeps zero offsets.
 */
package app.chat.swipe

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils

class LeadingSpaceDecoration : RecyclerView.ItemDecoration() {
    private val offset = -AppUtils.dpToPx(16.0f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            return
        }

        outRect.set(offset, 0, 0, 0)
    }
}
