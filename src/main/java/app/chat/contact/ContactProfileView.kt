/*
 * Declares the callbacks a hosting activity implements; the fragment casts its activity to this
 * type and hands it to the view model.
 */
package app.chat.contact

interface ContactProfileView {
    fun showContactDetails(contactId: Long?, contactName: String?, contactNo: String?)
    fun hideProgress()
    fun finishView()
    fun onVoipCall(roomId: Long, ticks: Long, subRoomId: Long)
    fun onPhotoUpdated(url: String?, isUrl: Boolean)
    fun onMemberRemoved(roomId: Long, userId: Long)
    fun openChat(contactId: Long, chatId: Long, groupId: Long)
}
