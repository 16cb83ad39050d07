/*
 * Callbacks that ask the sheet to confirm clearing or deleting a conversation.
 */
package app.galtavo

import app.chat2.ConversationTuple

interface GaltaVoListener {

    fun onClearHistory(conversationId: Long)
    fun onDeleteConversation(conversation: ConversationTuple)

}
