/*
 * Lets the view model ask its host to close the screen.
 */
package app.invite

interface InviteContactView {
    fun closeScreen()
}
