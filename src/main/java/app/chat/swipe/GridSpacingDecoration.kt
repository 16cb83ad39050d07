package app.chat.swipe

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that adds equal horizontal and vertical spacing between items in a grid.
 *
 * @param spanCount Number of columns in the grid.
 * @param spacing Spacing in pixels to apply between items.
 * @param includeEdge If true, the edges at the first/last column and row are included.
 */
class GridSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: left is 30, 20, 10 and right is 10, 20, 30,
            // so the outer edges and the inner gaps are all 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            // Only the first row gets a top edge; each row's bottom supplies the gap below it.
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Without edges, left is 0, 10, 20 and right is 20, 10, 0, which still leaves inner
            // gaps of 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
