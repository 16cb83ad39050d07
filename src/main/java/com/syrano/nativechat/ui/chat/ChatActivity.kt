package com.syrano.nativechat.ui.chat

import androidx.recyclerview.widget.RecyclerView
import app.chat.swipe.StickyHeaderDecoration
import app.util2.AppUtils

class ChatActivity {

    class ChatScrollListener(private val stickyHeader: StickyHeaderDecoration,
                             private val activity: ChatActivity) : RecyclerView.OnScrollListener() {
        /**
         * Scroll distance in pixels gathered since the last lock change; it is compared against
         * threshold.
         */
        private var dragDistance = 0f
        private val threshold: Int

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The sticky header is turned off during any drag or fling and shown briefly once
            // scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                stickyHeader.showTemporarily()
            } else {
                stickyHeader.disableSticky()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItemPosition = activity.chatLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = activity.chatLayoutManager.findLastVisibleItemPosition()
            val editText = activity.binding.inputRow
            // Callbacks with dy of zero are ignored, as is all scrolling while messages are
            // loading.
            if (dy != 0 && !activity.viewModel.isLoadingMessages()) {
                if (dy > 0) {
                    // Close to the first item: move the offset back by one page
                    if (firstVisibleItemPosition <= 10 && activity.viewModel.getMessageOffset() > 0) {
                        // One page is 20 messages; for example, offset 50 becomes 30.
                        var targetOffset = activity.viewModel.getMessageOffset() - 20
                        activity.viewModel.loadMessages(targetOffset, false)
                    }
                    // Distance only builds while the input row is collapsed; passing threshold
                    // resets it and sets both locks.
                    if (!editText!!.getExpanded() && run {
                            dragDistance += dy.toFloat()
                            dragDistance
                        } > threshold) {
                        dragDistance = 0f
                        activity.setRecordingLocked(true)
                        activity.setInputLocked(true)
                    }
                    if (firstVisibleItemPosition == 0) {
                        activity.setRecordingLocked(false)
                    }
                } else {
                    // Close to the last loaded item: move the offset forward, capped one page below the count
                    if (lastVisibleItemPosition >= 30) {
                        var targetOffset = activity.viewModel.getMessageOffset() + 20
                        // Example: count 100 and offset 70 give a target of 90, capped to 80.
                        val maxOffset: Int = activity.viewModel.getMessageCount() - 20
                        if (targetOffset > maxOffset) {
                            targetOffset = maxOffset
                        }
                        activity.viewModel.loadMessages(targetOffset, false)
                    }
                    if (activity.isInputLocked()) {
                        // Upward scrolling drives dragDistance negative; past -threshold with no
                        // badges, recording unlocks.
                        if (editText!!.getExpanded() && editText.getBadgeCount() == 0 && run {
                                dragDistance += dy.toFloat()
                                dragDistance
                            } < -threshold
                        ) {
                            activity.setRecordingLocked(false)
                            dragDistance = 0f
                        }
                    }
                    // The scroll-down control shows whenever the first item is off screen.
                    activity.viewModel.setScrollDownVisible(firstVisibleItemPosition > 0)
                }
            }
        }

        init {
            // 100dp converted to pixels for the device density.
            threshold = AppUtils.dpToPx(100f)
        }
    }

}
