/*
 * Shows a chat's messages in a RecyclerView. The list lives in an AsyncListDiffer, and sticky date
 * headers come through StickyAdapter. getItemViewType picks a layout resource per message, and
 * onBindViewHolder wires click, touch and long-press callbacks back to the ChatActivity. Progress,
 * status, edit and selection updates change fields directly on items of the differ's current list,
 * and only some of them call notifyItemChanged. setCurrentUser must run before any binding or
 * view-type lookup, because both read the lateinit currentUser.
 */
package adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import at.grabner.circleprogress.CircleProgressView
import app.audio.isAudioMessage
import app.audio.isImage
import app.audio.isRemoteImage
import app.audio.isImageName
import app.audio.isVideo
import app.audio.messageCaption
import app.audio.isRemoteVideo
import app.chat.swipe.StickyAdapter
import app.chat2.Contact
import app.chat2.MessageTuple
import app.util2.DateTimeUtils2
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import org.joda.time.DateTime
import timber.log.Timber
import chat2.ChatViewModel

/**
 * Item types are layout resource ids: getItemViewType returns one and onCreateViewHolder passes it
 * straight to BindingViewHolder.create.
 */
class MessageAdapter(private val context: ChatActivity, private val mViewModel: ChatViewModel) :
    RecyclerView.Adapter<BindingViewHolder>(), StickyAdapter {
    /**
     * Read by getItemViewType and onBindViewHolder to tell outgoing messages from incoming ones,
     * so reading it before setCurrentUser throws UninitializedPropertyAccessException.
     */
    private lateinit var currentUser: Contact
    /**
     * Keyed by msgId, so a message is selected at most once. Insertion order is kept, so
     * getSelectedItems returns messages in the order they were selected.
     */
    private val selectedItems = LinkedHashMap<String, MessageTuple>(24)
    /**
     * Messages waiting to be deleted, keyed by msgId. onBindViewHolder tints them like selected
     * rows until deleteMessageLater's 700 ms delay removes them.
     */
    private val pendingItems = LinkedHashMap<String, MessageTuple>(12)

    /**
     * Holds the displayed list and computes diffs with ItemDiffCallback. currentList is read-only,
     * so structural changes go through a copied list and submitList, but the items themselves are
     * mutable.
     */
    private val differ = AsyncListDiffer(this, ItemDiffCallback())

    /**
     * The id is matched against bodyDirectory first and upBodyDirectory second. For example, with
     * progress 100 and a bodyDirectory match at index 3, item 3's bodyDeliveryStatus becomes 100,
     * and its favorite flag is cleared if isFileSizeMatching holds.
     */
    private fun updateProgress(fileId: String, progress: Int) {
        val msgIdPosition = findPositionByMsgId(fileId)
        val fileIdPosition = findPositionByFileId(fileId)
        val position = resolvePosition(msgIdPosition, fileIdPosition)
        if (msgIdPosition != -1) {
            differ.currentList[msgIdPosition].bodyDeliveryStatus = progress
        } else if (fileIdPosition != -1) {
            differ.currentList[fileIdPosition].upBodyDeliveryStatus = progress
        }
        // position is the same index updated above, because resolvePosition prefers the
        // bodyDirectory match just as the if/else does.
        if (position != -1 && progress == 100 && differ.currentList[position].isFileSizeMatching()) {
            differ.currentList[position].favorite = false
        }
    }

    // Updates the quoted text of every message that replies to msgId
    private fun updateTextForMessage(msgId: String, newText: String) {
        // No early return, so every reply quoting msgId is updated, not just the first one.
        for ((index, message) in differ.currentList.withIndex()) {
            if (message.upBodyMsgId == msgId) {
                differ.currentList[index].upBodyText = newText
            }
        }
    }

    /**
     * Adds the message to the selection or removes it, keyed by msgId. Passing notify = false lets
     * the caller refresh the views itself.
     */
    fun toggleSelection(position: Int, notify: Boolean) {
        if (selectedItems.containsKey(differ.currentList[position].msgId)) {
            selectedItems.remove(differ.currentList[position].msgId)
        } else {
            selectedItems[differ.currentList[position].msgId] = differ.currentList[position]
        }
        if (notify) {
            notifyItemChanged(position)
        }
    }

    /**
     * The row whose non-null msgRowId equals rowId gets outgoing = result. Every other row,
     * including rows with a null msgRowId, has bodyErrorCode, outgoing and bodyLabel reset. No
     * view is notified here.
     */
    fun updateSelectionState(searchByRowId: Int, rowId: Int, result: Boolean) {
        differ.currentList.forEach {
            if (it.msgRowId != null && (it.msgRowId == rowId)) {
                it.outgoing = result
            } else {
                it.bodyErrorCode = 0
                it.outgoing = false
                it.bodyLabel = null
            }
        }
    }

    /**
     * Finds the row by msgRowId, stores the label and stores max into bodyErrorCode, then rebinds
     * only that row. An unknown id does nothing.
     */
    fun updateProgressById(id: Int, label: String, max: Int) {
        val position = findPositionByTag(id)
        if (position != -1) {
            differ.currentList[position].bodyLabel = label
            differ.currentList[position].bodyErrorCode = max
            notifyItemChanged(position)
        }
    }

    /**
     * Each pair is a file id and a percentage, applied in list order through updateProgress.
     */
    fun updateProgressList(list: List<Pair<String, Int>>) {
        for (message in list) {
            updateProgress(message.first, message.second)
        }
    }

    /**
     * Stamps the edit time on the message, then rewrites the quoted text in every reply to it. An
     * unknown msgId changes nothing.
     */
    fun editMessageText(msgId: String, newText: String) {
        val position = findPositionById(msgId)
        if (position != -1) {
            differ.currentList[position].bodyText = newText
            differ.currentList[position].editedTimestamp = DateTime.now()
            updateTextForMessage(msgId, newText)
        }
    }

    /**
     * The new items are inserted at index 0, ahead of the existing ones. A fresh copy is needed
     * because the differ only diffs a new list instance.
     */
    fun submitItems(items: List<MessageTuple>, scrollToBottom: Boolean) {
        val updated = differ.currentList.toMutableList().apply {
            addAll(0, items)
        }
        // The callback runs after the diff has been applied, so scrolling happens only once the
        // new rows exist.
        differ.submitList(updated) {
            if (scrollToBottom) {
                context.scrollToBottom()
            }
        }
    }

    fun clearItems() {
        // A null list empties the adapter, so getItemCount becomes 0.
        differ.submitList(null)
    }

    /**
     * Returns null instead of throwing when the position is out of range.
     */
    fun getMessage(position: Int): MessageTuple? {
        return differ.currentList.getOrNull(position)
    }

    /**
     * Linear scan that returns the first index whose msgId matches, or -1.
     */
    fun findPositionById(msgId: String): Int {
        for ((index, message) in differ.currentList.withIndex()) {
            if (message.msgId == msgId) {
                return index
            }
        }
        return -1
    }

    fun getSelectedCount(): Int {
        return selectedItems.size
    }

    /**
     * Returns a copy, so callers cannot change the selection map through it.
     */
    fun getSelectedItems(): ArrayList<MessageTuple> {
        return ArrayList(selectedItems.values)
    }

    /**
     * Marks the message as pending and rebinds it so the tint appears. After 700 ms the mark is
     * cleared and the row rebinds again. The message itself is not removed from the list here.
     */
    fun deleteMessageLater(messageId: String) {
        val position = differ.currentList.indexOfFirst { it.msgId == messageId }
        if (position != -1) {
            val message = differ.currentList[position]
            pendingItems[message.msgId] = message
            notifyItemChanged(position)
            Handler().postDelayed({
                pendingItems.remove(message.msgId)
                // The position is looked up again because the list may have shifted, or dropped
                // the message, during the delay.
                differ.currentList.indexOfFirst { it.msgId == messageId }.let { pos ->
                    if (pos != -1) {
                        notifyItemChanged(pos)
                    }
                }
            }, 700)
        }
    }

    fun isEmpty2(): Boolean {
        return differ.currentList.isEmpty()
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Header positions are the rows where the day changes relative to the next row, plus the last
     * row.
     */
    override fun isHeader(position: Int) = isDateHeaderPosition(position)

    /**
     * The header shows the formatted date of the item at itemPosition.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, itemPosition: Int) {
        (holder as BindingViewHolder).bind(getDisplayText(itemPosition).toString(), mViewModel)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BindingViewHolder {
        return BindingViewHolder.create(LayoutInflater.from(parent.context), parent, R.layout.chat_sticky_date_view)
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        val message = differ.currentList[position]
        viewHolder.bind(message, mViewModel)
        // Here outgoing compares against sideAuthorId, while getItemViewType compares against
        // authorId.
        val outgoing = currentUser.contactId == message.sideAuthorId
        // screenPos is reused by both click listeners to receive the view's on-screen origin.
        val screenPos = IntArray(2)
        // last touch-down point inside the view, added to its screen position for the menus
        val location = IntArray(2)
        // The tap point is the view's screen position plus the last touch-down offset recorded by
        // the touch listeners below.
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.bubbleLayout)?.setOnClickListener { v ->
            v.getLocationOnScreen(screenPos)
            context.onBubbleClick(
                viewHolder.adapterPosition, viewHolder.itemView.findViewById(R.id.progressView), outgoing,
                screenPos[0] + location[0], screenPos[1] + location[1]
            )
        }
        viewHolder.itemView.setOnClickListener { v ->
            v.getLocationOnScreen(screenPos)
            context.showMessageMenuAt(viewHolder.adapterPosition, screenPos[0] + location[0], screenPos[1] + location[1])
        }
        // Returning false records the touch-down offset without consuming the event, so click and
        // long-click still fire.
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.bubbleLayout)?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                location[0] = event.x.toInt()
                location[1] = event.y.toInt()
            }
            false
        }
        viewHolder.itemView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                location[0] = event.x.toInt()
                location[1] = event.y.toInt()
            }
            false
        }
        // A long press on the bubble is passed on as a long click of its parent view.
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.bubbleLayout)?.setOnLongClickListener { v ->
            (v.parent as View).performLongClick()
            true
        }
        // adapterPosition is read when the event fires, not when the row is bound, so it follows
        // later list changes.
        viewHolder.itemView.setOnLongClickListener {
            context.onMessageLongPress(viewHolder.adapterPosition)
            true
        }
        viewHolder.itemView.findViewById<ImageButton?>(R.id.actionButton)?.setOnClickListener {
            context.onMessageActionClick(viewHolder.adapterPosition, message, viewHolder.itemView.findViewById(R.id.progressView))
        }
        // Selected rows and rows pending deletion share the same semi-transparent overlay. All
        // other rows are reset to transparent, because holders are recycled.
        val bgColor = if (selectedItems.containsKey(message.msgId) || pendingItems.containsKey(message.msgId)) {
            ContextCompat.getColor(context, R.color.transparent_black_50)
        } else {
            Color.TRANSPARENT
        }
        viewHolder.itemView.setBackgroundColor(bgColor)
        if (message.isFavorite() && (message.sideDeliveryStatus == 0)) {
            viewHolder.itemView.findViewById<CircleProgressView?>(R.id.downloadProgress)?.spin()
        }
        // The last row always shows its bubble. Any other row shows it when the next row is a
        // system message or has a different authorId. For example, if rows 4 and 5 share an
        // author, row 4 gets showBubble = false. The flag is written after bind, so it only takes
        // effect on a later rebind.
        if (position + 1 == differ.currentList.size) {
            differ.currentList[position].showBubble = true
        }
        if (position + 1 < differ.currentList.size) {
            if (differ.currentList[position + 1].isSystem) {
                differ.currentList[position].showBubble = true
            } else {
                differ.currentList[position].showBubble = (differ.currentList[position].authorId != differ.currentList[position + 1].authorId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // viewType is already a layout resource id from getItemViewType.
        return BindingViewHolder.create(LayoutInflater.from(parent.context), parent, viewType)
    }

    override fun getItemId(position: Int): Long {
        // Requires a non-null msgRowId for this position; a null value throws a
        // NullPointerException.
        return differ.currentList[position].msgRowId!!.toLong()
    }

    /**
     * Branches are checked top to bottom and the first match wins, so system messages come first,
     * and non-reply media are handled before any reply case. Each branch picks the outgoing or
     * incoming variant.
     */
    override fun getItemViewType(position: Int): Int {
        val message = differ.currentList[position]
        val outgoing = currentUser.contactId == message.authorId
        return if (message.isSystem) {
            R.layout.system_message_item
        } else if (isImageName(message) && !message.isReply()) {
            if (outgoing) {
                R.layout.item_outgoing_image_preview
            } else {
                R.layout.item_incoming_image_preview
            }
        } else if (messageCaption(message) && !message.isReply() && !TextUtils.isEmpty(message.sideThumbnailPath)) {
            if (outgoing) {
                R.layout.item_outgoing_video_preview
            } else {
                R.layout.item_incoming_video_preview
            }
        } else if (isAudioMessage(message) && !message.isReply()) {
            if (outgoing) {
                R.layout.item_outgoing_audio_preview
            } else {
                R.layout.item_incoming_audio_preview
            }
        } else if (message.isReplyWithDirectory()) {
            if (isRemoteImage(message) || isRemoteVideo(message)) {
                if (isImage(message)) {
                    if (outgoing) {
                        R.layout.item_reply_with_image_outgoing_preview
                    } else {
                        R.layout.item_reply_with_image_incoming_preview
                    }
                } else if (isVideo(message)) {
                    if (outgoing) {
                        R.layout.item_reply_with_video_outgoing_preview
                    } else {
                        R.layout.item_reply_with_video_incoming_preview
                    }
                } else if (isAudioMessage(message)) {
                    if (outgoing) {
                        R.layout.item_reply_with_audio_outgoing_preview
                    } else {
                        R.layout.item_reply_with_audio_incoming_preview
                    }
                } else {
                    if (outgoing) {
                        R.layout.item_reply_with_file_outgoing_preview
                    } else {
                        R.layout.item_reply_with_file_incoming_preview
                    }
                }
            } else {
                if (isImageName(message)) {
                    if (outgoing) {
                        R.layout.item_reply_with_image_outgoing
                    } else {
                        R.layout.item_reply_with_image_incoming
                    }
                } else if (messageCaption(message)) {
                    if (outgoing) {
                        R.layout.item_reply_with_video_outgoing
                    } else {
                        R.layout.item_reply_with_video_incoming
                    }
                } else if (isAudioMessage(message)) {
                    if (outgoing) {
                        R.layout.item_reply_with_audio_outgoing
                    } else {
                        R.layout.item_reply_with_audio_incoming
                    }
                } else {
                    if (outgoing) {
                        R.layout.item_reply_with_file_outgoing
                    } else {
                        R.layout.item_reply_with_file_incoming
                    }
                }
            }
        } else if (message.isReplyWithAuxId()) {
            if (isRemoteImage(message) || isRemoteVideo(message)) {
                if (outgoing) {
                    R.layout.item_reply_with_contact_outgoing_preview
                } else {
                    R.layout.item_reply_with_contact_incoming_preview
                }
            } else {
                if (outgoing) {
                    R.layout.item_reply_with_contact_outgoing
                } else {
                    R.layout.item_reply_with_contact_incoming
                }
            }
        } else if (isImageName(message) || messageCaption(message) && message.isReply()) {
            if (outgoing) {
                R.layout.item_reply_outgoing_preview
            } else {
                R.layout.item_reply_incoming_preview
            }
        } else if (message.isReply()) {
            if (outgoing) {
                R.layout.reply_item_sent
            } else {
                R.layout.reply_item_received
            }
        } else if (message.hasAuxId()) {
            if (outgoing) {
                R.layout.contact_item_sent
            } else {
                R.layout.contact_item_received
            }
        } else if (hasTextContent(message)) {
            if (outgoing) {
                R.layout.file_item_sent
            } else {
                R.layout.file_item_received
            }
        } else if (message.hasBodyDescription()) {
            if (outgoing) {
                R.layout.voip_item_outgoing
            } else {
                R.layout.voip_item_incoming
            }
        } else {
            if (outgoing) {
                R.layout.message_item_sent
            } else {
                R.layout.message_item_received
            }
        }
    }

    /**
     * If the removed row was showing its bubble, the row before it takes over showBubble. For
     * example, deleting row 7 with showBubble true sets it on row 6. After the list is submitted,
     * replies quoting the message show the deleted-message string.
     */
    fun deleteMessage(msgId: String) {
        val position = findPositionById(msgId)
        if (position == -1) {
            return
        }
        val updated = differ.currentList.toMutableList()
        if ((position - 1 >= 0) && updated[position].isShowBubble()) {
            updated[position - 1].showBubble = true
        }
        updated.removeAt(position)
        differ.submitList(updated)
        val deleted = context.getString(R.string.deleted_message)
        updateTextForMessage(msgId, deleted)
    }

    /**
     * notifyDataSetChanged rebinds every row so that all selection tints are cleared.
     */
    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    fun setCurrentUser(item: Contact) {
        currentUser = item
    }

    /**
     * Uses the same lookup order as updateProgress, bodyDirectory first and upBodyDirectory
     * second, and stores the flag into favorite without notifying.
     */
    fun updateFileDownloadState(pair: Pair<String, Boolean>) {
        val fileId = pair.first
        val msgIdPosition = findPositionByMsgId(fileId)
        val fileIdPosition = findPositionByFileId(fileId)
        val position = resolvePosition(msgIdPosition, fileIdPosition)
        if (position != -1) {
            differ.currentList[position].apply {
                favorite = pair.second
            }
        }
    }

    /**
     * Prefers primary and falls back to fallback. For example, (-1, 5) returns 5 and (-1, -1)
     * returns -1.
     */
    private fun resolvePosition(primary: Int, fallback: Int): Int {
        return if (primary != -1) primary else if (fallback != -1) fallback else -1
    }

    /**
     * The triple is the full replacement list, an optional msgId to scroll to, and a
     * scroll-to-bottom flag. After the diff is applied, both scrolls can run, in that order.
     */
    fun submitWithCallback(data: Triple<List<MessageTuple>, String?, Boolean>) {
        differ.submitList(data.first) {
            if (!TextUtils.isEmpty(data.second)) {
                context.scrollToMessage(data.second!!, true)
            }
            if (data.third) {
                context.scrollToBottom()
            }
        }
    }

    /**
     * Changes only the item's fields; no view is notified here.
     */
    fun updateMessageStatus(msgId: String, delivered: Boolean, edited: Boolean) {
        val position = findPositionById(msgId)
        Timber.d("updateMessageStatus, position: $position")
        if (position != -1) {
            differ.currentList[position].delivered = delivered
            differ.currentList[position].edited = edited
        }
    }

    /**
     * Matches on msgRowId and skips rows where it is null.
     */
    private fun findPositionByTag(tag: Int): Int {
        for ((index, message) in differ.currentList.withIndex()) {
            if (message.msgRowId != null && (message.msgRowId == tag)) {
                return index
            }
        }
        return -1
    }

    private fun findPositionByMsgId(id: String): Int {
        for ((index, message) in differ.currentList.withIndex()) {
            if (message.bodyDirectory == id) {
                return index
            }
        }
        return -1
    }

    private fun findPositionByFileId(id: String): Int {
        for ((index, message) in differ.currentList.withIndex()) {
            if (message.upBodyDirectory == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Positions at or past the end give an empty string, as does a null result from
     * formatDateTime.
     */
    private fun getDisplayText(position: Int): CharSequence {
        if (position >= differ.currentList.size) {
            return ""
        }
        return DateTimeUtils2.formatDateTime(differ.currentList[position].createdTimestamp, DateTimeUtils2.getDatePattern()) ?: ""
    }

    /**
     * True when bodyDirectory is non-empty, or when upBodyDirectory is non-empty and the message
     * is not a reply.
     */
    private fun hasTextContent(it: MessageTuple): Boolean {
        return !TextUtils.isEmpty(it.bodyDirectory) || (!TextUtils.isEmpty(it.upBodyDirectory) && !it.isReply())
    }

    /**
     * The last row is always a header, which also covers a single-item list. Any other row is a
     * header when its creation day differs from the next row's day.
     */
    private fun isDateHeaderPosition(position: Int): Boolean {
        if (position == 0 && differ.currentList.size == 1) return true
        if ((position + 1) >= differ.currentList.size) return true
        val currentItem = differ.currentList[position]
        val nextItem = differ.currentList[position + 1]
        return (DateTimeUtils2.isDifferentDay(currentItem.createdTimestamp, nextItem.createdTimestamp))
    }
}
