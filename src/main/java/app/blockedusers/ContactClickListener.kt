/*
 * Callback that receives the id of a contact tapped in the blocked list.
 */
package app.blockedusers

interface ContactClickListener {
    fun onContactClicked(contactId: Long)
}
