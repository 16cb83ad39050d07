/*
 * Callback contract notified when a conversation tuple is added or removed.
 */
package app.listeners

import app.chat2.ConversationTuple

interface ItemListener {
    fun onItemAdded(item: ConversationTuple)

    fun onItemRemoved(item: ConversationTuple)
}
