package app.chat2

import org.joda.time.DateTime

/**
 * A message found by the global search: its conversation (id), message id, offset from the newest
 * message (type), author or chat name, text (subtitle), time, chat photo, direction status
 * (in/out/out_delivered), whether it is in Saved messages and whether the author's account is
 * deleted (avatarMarked).
 */
data class ChatItem(
    val id: Long,
    val msgId: String?,
    val type: Int,
    val name: String?,
    val subtitle: String?,
    val timestamp: DateTime?,
    val picture: String?,
    val status: String?,
    val isSavedMessages: Boolean,
    val isAvatarMarked: Boolean
)
