package app.selectcontact

/** The host of the member picker (ProfileActivity), told when the picked members were added to the group. */
interface MainViewCallbacks {
    fun onAddMembersSuccess()
}
