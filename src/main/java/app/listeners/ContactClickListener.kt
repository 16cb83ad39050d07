/*
 * Callback contract for reacting to a tap on a contact tuple.
 */
package app.listeners

import app.chat2.ContactTuple

interface ContactClickListener {
    fun onContactClick(tuple: ContactTuple)
}
