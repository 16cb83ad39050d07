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
     * show the country list, whose choice goes back to the add-contact form
     */
    fun showCountryList()

    /**
     * close screen
     */
    fun closeScreen()
}
