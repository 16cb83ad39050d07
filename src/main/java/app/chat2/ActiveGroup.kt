package app.chat2

import org.joda.time.DateTime

/**
 * A group the user belongs to, as listed with the contacts: group id, its conversation, name,
 * last activity and photo (null until downloaded).
 */
data class ActiveGroup(
    val id: Long,
    val conversationId: Long,
    val name: String,
    val timestamp: DateTime?,
    val photo: String?
) {
    val groupId: Long get() = id
    val title: String get() = name
}
