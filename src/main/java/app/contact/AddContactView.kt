package app.contact

/**
 * Interface for communication between the [AddContactFragment] and the [AddContactViewModel]
 */
interface AddContactView {
    /**
     * show contact for given contact id
     */
    fun showContact(rawContactId: Long?, contacId: Long?, userId: Long)

    /**
     * show loading ui
     */
    fun showLoading()

    /**
     * close screen
     */
    fun closeScreen()
}
