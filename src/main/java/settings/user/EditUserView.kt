package settings.user

/** The e-mail / name editor screen, told by EditUserViewModel when the core took the change. */
interface EditUserView {
    fun onEditSuccess()
}
