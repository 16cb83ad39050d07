/*
 * Tells DiffUtil how to compare messages: identity comes from msgId, and contents count as
 * unchanged when the author picture and author name match, so changes to other fields do not cause
 * a rebind.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.chat2.MessageTuple

class ItemDiffCallback : DiffUtil.ItemCallback<MessageTuple>() {

    override fun areItemsTheSame(oldItem: MessageTuple, newItem: MessageTuple): Boolean {
        return oldItem.msgId == newItem.msgId
    }

    override fun areContentsTheSame(oldItem: MessageTuple, newItem: MessageTuple): Boolean {
        return oldItem.msgAuthorPicture == newItem.msgAuthorPicture && oldItem.authorName == newItem.authorName
    }

}
