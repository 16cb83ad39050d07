/*
 * Contract the view model uses to open a conversation or chat and close the screen.
 */
package app.chat3

import app.chat2.ConversationTuple

interface ConversationView {
    fun openConversation(conversation: ConversationTuple)
    fun openChat(conversationId: Long?, contactId: Long?, messageId: Long?)
    fun finishView()
}
