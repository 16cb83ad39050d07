package app.chat2

/**
 * A message found by the in-chat search: row id, message id and offset from the newest message.
 */
data class ChatMember(val msgRowId: Int, val msgId: String?, val offset: Int)
