/*
 * Draws section headers over a RecyclerView that uses a LinearLayoutManager and whose adapter
 * implements StickyAdapter. getItemOffsets reserves headerOffset above each header item.
 * onDrawOver first paints a copy for each visible header item except one edge child, then draws
 * one shared header for the first visible section, either pinned at the top or pushed up by the
 * next header. Per-item copies live in each child's tag, while the shared copy is cached in
 * currentHeader and cleared on full data changes and relayouts. The sticky flag gates only the
 * pinned or pushed draw.
 */
package app.chat.swipe

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.util2.isRtlLayout
import com.syrano.nativechat.SyranoChatApp

class StickyHeaderDecoration(
        private val recyclerView: RecyclerView,
        private var sticky: Boolean,
        private val headerOffset: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Shared header holder together with the adapter position it is bound to; findHeaderView
     * rebinds it only when the section changes.
     */
    private var currentHeader: PositionedHolder? = null
    /**
     * One instance so that removeCallbacks in disableSticky can match what showTemporarily posted.
     */
    private val invalidateRunnable: Runnable = Runnable { recyclerView.invalidate() }

    init {
        // Registers only if an adapter is attached when the decoration is built; onChanged fires
        // for notifyDataSetChanged, not for item-range notifications.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                currentHeader = null
            }
        })
        // Clearing the cache on any layout change makes findHeaderView create and measure a fresh
        // holder at the new size.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> currentHeader = null }
    }

    fun disableSticky() {
        sticky = true
        // Cancels a redraw still pending from showTemporarily.
        SyranoChatApp.mainHandler.removeCallbacks(invalidateRunnable)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as? StickyAdapter ?: return
        // Header items get headerOffset as their top inset, the space drawHeaderAt draws into when
        // headerOffset is positive; views mid-removal report NO_POSITION and are skipped.
        if (position != RecyclerView.NO_POSITION && adapter.isHeader(position)) {
            outRect.top = headerOffset
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val layoutManager = parent.layoutManager
        // Requires a LinearLayoutManager; any other manager makes this cast throw.
        val firstVisiblePosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // With reverseLayout, the last visible position is used instead of the first to find the
        // current section.
        val firstCompletelyVisiblePosition = if (isReversed(parent)) lastVisiblePosition else firstVisiblePosition
        if (firstCompletelyVisiblePosition == NO_POSITION) return

        // Draw headers of the non-sticky headers first
        if (isReversed(parent)) {
            // If the last child's decorated top lies below the list's top edge (top > 0), every
            // child gets its inline header and the sticky pass is skipped; otherwise that child is
            // left to the sticky pass.
            if (parent.getChildAt(parent.childCount - 1).run {
                        val rect = Rect()
                        parent.getDecoratedBoundsWithMargins(this, rect)
                        rect.top
                    } > 0) {
                for (i in parent.childCount - 1 downTo 0) {
                    drawHeaderForChild(parent, i, canvas)
                }
                return
            } else {
                for (i in parent.childCount - 2 downTo 0) {
                    drawHeaderForChild(parent, i, canvas)
                }
            }
        } else {
            // Starts at index 1, leaving child 0 to the sticky pass below.
            for (i in 1 until parent.childCount) {
                drawHeaderForChild(parent, i, canvas)
            }
        }

        // Find first visible header and draw sticky
        findHeaderView(firstCompletelyVisiblePosition, parent)?.run {
            // bottom is the shared header's height, because layoutHeader places it at 0,0; a child
            // straddling that line picks push or pin. Example: height 48 and a header item
            // spanning 30 to 90 gives a pushed draw.
            if (findHeaderAt(parent, bottom)?.also {
                        if (isHeaderPosition(parent, parent.getChildAdapterPosition(it))) drawPushedHeader(canvas, this, it) else drawPinnedHeader(canvas, this)
                    } == null)
                drawPinnedHeader(canvas, this)
        }
    }

    fun showTemporarily() {
        if (!shouldShowHeader()) {
            return
        }

        // With sticky false, drawPinnedHeader and drawPushedHeader return without drawing, and
        // only the inline headers remain.
        sticky = false
        // Invalidates after 5000 ms on the main handler; the runnable does not change sticky
        // itself.
        SyranoChatApp.mainHandler.postDelayed(invalidateRunnable, 5000)
    }

    /**
     * Draws the sticky header shifted up by the next header below it.
     */
    private fun drawPushedHeader(canvas: Canvas, currentHeader: View, nextHeader: View) {
        if (!sticky) return

        canvas.run {
            save()
            val child = recyclerView.getChildAt(recyclerView.childCount - 1)
            // x moves the header to the right edge when isRtlLayout() is true. y ends the header
            // at the next header's top, less headerOffset when positive. Example: next top 30,
            // height 48, offset 0 gives y = -18.
            translate(if (child.isRtlLayout()) (child.measuredWidth - currentHeader.width).toFloat() else 0f,
                    (nextHeader.top - (if (headerOffset > 0) headerOffset + currentHeader.height else currentHeader.height)).toFloat())
            currentHeader.draw(canvas)
            restore()
        }
    }

    private fun drawHeaderForChild(parent: RecyclerView, index: Int, canvas: Canvas) {
        val child: View = parent.getChildAt(index)
        val adapterPosition: Int = parent.getChildAdapterPosition(child)
        if (isHeaderPosition(parent, adapterPosition)) {
            // bindHeader returns null only for a non-StickyAdapter, and then nothing is drawn.
            bindHeader(adapterPosition, child, parent)?.also { drawHeaderAt(canvas, it, child) }
        }
    }

    private fun drawHeaderAt(canvas: Canvas, header: View, child: View) {
        canvas.run {
            save()
            // With a positive headerOffset the header ends at the child's top, clamped at 0;
            // otherwise it starts at the child's top. Example: child top 100, height 40 gives y =
            // 60.
            translate(if (child.isRtlLayout()) (child.measuredWidth - header.width).toFloat() else 0f,
                    (if (headerOffset > 0) (child.top - header.height).coerceAtLeast(0) else child.top).toFloat())
            header.draw(canvas)
            restore()
        }
    }

    private fun drawPinnedHeader(canvas: Canvas, header: View) {
        if (!sticky) return

        canvas.run {
            save()
            val child = recyclerView.getChildAt(recyclerView.childCount - 1)
            // y stays 0, so the pinned header sits at the list's top edge.
            translate(if (child.isRtlLayout()) (child.measuredWidth - header.width).toFloat() else 0f, 0f)
            header.draw(canvas)
            restore()
        }
    }

    /**
     * forEach is inline, so the return inside it exits findHeaderAt with the first match; reaching
     * let means no child matched, which yields null.
     */
    private fun findHeaderAt(parent: RecyclerView, bottom: Int): View? = (if (isReversed(parent)) (parent.childCount - 2 downTo 0) else (1 until parent.childCount)).map(parent::getChildAt).forEach { child: View ->
        val childBounds: Rect = Rect().apply { parent.getDecoratedBoundsWithMargins(child, this) }
        if (childBounds.bottom > bottom && childBounds.top <= bottom) {
            return child
        }
    }.let { null }

    /**
     * False when the adapter is missing or is not a StickyAdapter.
     */
    private fun isHeaderPosition(parent: RecyclerView, position: Int): Boolean = (parent.adapter as? StickyAdapter)?.run { this.isHeader(position) } ?: false

    private fun isReversed(parent: RecyclerView): Boolean = (parent.layoutManager as LinearLayoutManager).reverseLayout

    /**
     * Non-reversed lists always pass. A reversed list returns false when nothing is visible, and
     * true when the first visible position is not a header. Otherwise it passes only if the last
     * child's decorated top plus headerOffset is at most 0: top -10 with offset 8 gives -2, so
     * true.
     */
    private fun shouldShowHeader(): Boolean =
            if (!isReversed(recyclerView)) true else (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().also { if (it == NO_POSITION) return false }
                .takeIf { isHeaderPosition(recyclerView, it) }?.run { Rect().also { recyclerView.getDecoratedBoundsWithMargins(recyclerView.getChildAt(recyclerView.childCount - 1), it) }.top + headerOffset <= 0 } ?: true

    private fun findHeaderView(position: Int, parent: RecyclerView): View? {
        val headerPosition: Int = findHeaderPosition(parent, position)
        if (headerPosition == NO_POSITION) return null

        // Rebinds only on a section change. After init clears the cache there is no holder, so a
        // new one is created and laid out before binding.
        if (currentHeader?.position != headerPosition) {
            val adapter: StickyAdapter = parent.adapter as? StickyAdapter ?: return null
            currentHeader = PositionedHolder(headerPosition, (currentHeader?.viewHolder ?: adapter.onCreateHeaderViewHolder(parent).apply {
                layoutHeader(parent, itemView)
            }).apply {
                adapter.onBindHeaderViewHolder(this, headerPosition)
            })
        }
        return currentHeader?.viewHolder?.itemView
    }

    private fun findHeaderPosition(parent: RecyclerView, position: Int): Int {
        var finalPosition = position
        if (isReversed(parent)) {
            // Reversed: scans forward from position for the first header. Example: with headers at
            // 2 and 7, position 5 gives 7.
            return (parent.adapter?.itemCount ?: return NO_POSITION).takeIf {
                position <= it
            }?.run { finalPosition..this }?.firstOrNull {
                isHeaderPosition(parent, it)
            } ?: NO_POSITION
        }
        // Otherwise walks back from position to 0; with headers at 2 and 7, position 5 gives 2,
        // and no earlier header gives NO_POSITION.
        return generateSequence(position, { (it - 1).takeIf { pred -> pred >= 0 } }).firstOrNull {
            isHeaderPosition(parent, it)
        } ?: NO_POSITION
    }

    private fun bindHeader(adapterPosition: Int, child: View, parent: RecyclerView): View? {
        val adapter = parent.adapter as? StickyAdapter ?: return null
        // Each header item view keeps its own holder in its tag, separate from the shared sticky
        // holder.
        when (val tag = child.tag) {
            is PositionedHolder -> {
                // A recycled view's holder may still be bound to an older position; binding only
                // on mismatch avoids rebinding on every frame.
                if (tag.position != adapterPosition) {
                    adapter.onBindHeaderViewHolder(tag.viewHolder, adapterPosition)
                    child.tag = PositionedHolder(adapterPosition, tag.viewHolder)
                }
                return tag.viewHolder.itemView
            }

            else -> {
                // First draw for this view: create the header holder and lay it out before
                // binding.
                val viewHolder: RecyclerView.ViewHolder = adapter.onCreateHeaderViewHolder(parent).apply {
                    layoutHeader(parent, itemView)
                }
                adapter.onBindHeaderViewHolder(viewHolder, adapterPosition)
                child.tag = PositionedHolder(adapterPosition, viewHolder)
                return viewHolder.itemView
            }
        }
    }

    private fun layoutHeader(parent: ViewGroup, header: View) {
        header.run {
            // The width spec comes from the parent's exact width minus horizontal padding,
            // resolved against the header's layout params; the unspecified height lets it take its
            // natural height.
            measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY), parent.paddingStart + parent.paddingEnd, layoutParams.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED), parent.paddingStart + parent.paddingEnd, layoutParams.height))
            // Laid out at 0,0, so every draw positions it through canvas translation alone.
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }
}
