package groupmembers

/** The host of MemberRemovalFragment (the rename screen): closes it once the new name is saved. */
interface MemberRemovalCallbacks {
    fun closeScreen()
}
