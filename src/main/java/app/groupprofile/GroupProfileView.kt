/*
 * Callbacks a host implements so the ViewModel can report group changes, progress and photo
 * updates.
 */
package app.groupprofile

interface GroupProfileView {
    fun onGroupUpdated(groupId: Long?, membersCount: Long)
    fun onGroupDeleted(groupId: Long)
    fun onGroupLeft(groupId: Long)
    fun showProgress()
    fun hideProgress()
    fun onPhotoUpdated(path: String?, isNew: Boolean)
    fun onMemberRemoved(groupId: Long, contactId: Long)
}
