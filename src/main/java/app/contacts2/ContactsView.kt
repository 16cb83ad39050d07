package app.contacts2

import app.chat2.ContactTuple

/** The screen attached to ContactsViewModel: it is handed the contacts the user selected. */
interface ContactsView {
    fun showContacts(contacts: MutableList<ContactTuple>)
}
