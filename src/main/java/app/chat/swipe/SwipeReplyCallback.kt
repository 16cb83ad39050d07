/*
 * Turns a leftward swipe on a chat message row into a reply gesture instead of a dismissal. While
 * the row is dragged, onChildDraw limits how far it moves and draws a reply icon once it passes
 * 50dp, and a touch listener on the list watches for the finger lifting. On release, suppressSwipe
 * makes convertToAbsoluteDirection report no direction, so ItemTouchHelper moves the row back
 * rather than swiping it out. If the row was past 50dp at release, the listener also reports its
 * position.
 */
package app.chat.swipe

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.syrano.nativechat.R
import adapter.MessageAdapter

class SwipeReplyCallback(
        private val swipeCallback: SwipeListener) : ItemTouchHelper.Callback() {

    private var suppressSwipe = false
    /**
     * Set back to true whenever the row sits nearer than 50dp, so each new crossing vibrates
     * again.
     */
    private var hintPending = true

    /**
     * Farthest the row may travel; the icon is centred half of this (40dp) in from the row's right
     * edge.
     */
    private val replyThreshold = AppUtils.dpToPx(80f)

    private fun drawReplyIcon(canvas: Canvas, viewHolder: RecyclerView.ViewHolder) {
        val translationX = replyThreshold / 2

        val itemView = viewHolder.itemView
        val itemHeight = itemView.height

        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.setColor(ContextCompat.getColor(itemView.context, R.color.swipe_reply_bg))
        val iconRadius = AppUtils.dpToPx(20f)
        val marginVertical = AppUtils.dpToPx(4f)

        val cY = (itemView.top) + itemHeight / 2
        val cX = itemView.right - translationX
        val replyIcon = ContextCompat.getDrawable(viewHolder.itemView.context, R.drawable.ic_reply)
        replyIcon?.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white),
                PorterDuff.Mode.SRC_IN)
        // The icon box is 32dp wide (radius minus margin on each side) and 20dp tall, centred on
        // the circle.
        replyIcon?.setBounds(cX - iconRadius + marginVertical, cY - iconRadius / 2, cX + iconRadius - marginVertical,
                cY + iconRadius / 2)
        canvas.drawCircle(cX.toFloat(), cY.toFloat(), iconRadius.toFloat(), circlePaint)
        replyIcon?.draw(canvas)
        // Vibrate once each time the reply icon starts to show
        if (hintPending) {
            AppUtils.vibrate(itemView.context, 5)
            hintPending = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener(view: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float) {
        // Replaces the list's touch listener on every draw frame while the row is under 50dp;
        // returning false leaves each event to the list and ItemTouchHelper.
        view.setOnTouchListener { _, event ->
            if (viewHolder.itemView.translationX > -AppUtils.dpToPx(50f))
                hintPending = true

            suppressSwipe = (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP)

            // On release past the threshold, report the reply instead of completing the swipe
            if (suppressSwipe) {
                // translationX is read at release time, so a row let go at -60dp reports a reply
                // while one at -40dp does not.
                if (viewHolder.itemView.translationX <= -AppUtils.dpToPx(50f)) {
                    swipeCallback.onSwiped(viewHolder.adapterPosition)
                }
            }
            false
        }
    }

    override fun getMovementFlags(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Expects the list's adapter to be a MessageAdapter; uploaded messages get no flags and
        // cannot be swiped, others swipe only toward START.
        val adapter = recyclerView.adapter as MessageAdapter
        val messageNode = adapter.getMessage(viewHolder.adapterPosition)
        return if (messageNode?.uploaded == true) {
            0
        } else {
            makeMovementFlags(0, ItemTouchHelper.START)
        }

    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    /**
     * When a release has set suppressSwipe, returning 0 once makes ItemTouchHelper treat the swipe
     * as having no direction, so the row settles back; the flag then clears.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int =
            if (suppressSwipe) {
                suppressSwipe = false
                0
            } else {
                super.convertToAbsoluteDirection(flags, layoutDirection)
            }

    override fun onChildDraw(
            canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
            actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder.itemView.translationX <= -AppUtils.dpToPx(50f)) {
                // dX is negative here, so max caps leftward travel: a dX of -120dp becomes -80dp,
                // holding the row at the threshold.
                val newX = Math.max(dX, -replyThreshold.toFloat())
                drawReplyIcon(canvas, viewHolder)
                super.onChildDraw(canvas, recyclerView, viewHolder, newX, dY, actionState, isCurrentlyActive)
                return
            } else {
                attachTouchListener(recyclerView, viewHolder, dX)
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState,
                isCurrentlyActive)
    }
}
