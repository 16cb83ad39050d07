package app.chat2

import org.joda.time.DateTime

/**
 * An unread incoming message for the system notification: group photo and name (null outside
 * groups), author photo and name, text, conversation (chatId), author (senderId), group id
 * (messageId, 0 outside groups) and time.
 */
data class NotificationData(
    val groupPhoto: String?,
    val groupName: String?,
    val senderPhoto: String?,
    val senderName: String?,
    val text: String?,
    val chatId: Long,
    val senderId: Long,
    val messageId: Long,
    val date: DateTime?
)
