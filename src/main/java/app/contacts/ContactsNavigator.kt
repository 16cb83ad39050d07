/*
 * Declares the two navigation calls that ContactsFragment carries out by starting activities.
 */
package app.contacts

interface ContactsNavigator {
    fun openProfile(contactId: Long, groupId: Long, fromId: String)
    fun openChat(conversationId: Long, contactId: Long, groupId: Long)
}
