/*
 * Callback contract that opens a chat from conversation, contact and group identifiers.
 */
package search

interface ChatOpener {
    fun openChat(conversationId: Long,
                 contactId: Long,
                 groupId: Long,
                 outgoing: String?,
                 type: Int,
                 forwardMode: Boolean)
}
