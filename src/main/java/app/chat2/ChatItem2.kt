package app.chat2

import org.joda.time.DateTime

/**
 * The audio message now playing, as AudioService announces it on EventSubjects' sync subject:
 * its chat, message, author name and time, the contact or group and the message's offset from
 * the newest message (for opening the chat at it).
 */
data class ChatItem2(
    val chatId: Long,
    val msgId: String?,
    val chatName: String?,
    val lastMsgTime: DateTime?,
    val jid: Long,
    val groupJid: Long,
    val foundOffset: Int
)
