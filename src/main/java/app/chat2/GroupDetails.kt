/*
 * Pairs a group with the status list of its members.
 */
package app.chat2

data class GroupDetails(
	val group: GroupTuple,
	val groupMembers: List<ContactStatus>,
)
