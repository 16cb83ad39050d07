package app.chat2

import java.io.Serializable

/**
 * What a chat notification opens: the conversation (threadId), the group (0 for a direct chat)
 * and the other party (recipientId).
 */
data class NotificationExtra(val threadId: Long, val groupId: Long, val recipientId: Long) : Serializable
