/*
 * Callback contract that receives an ActiveGroup when a status update arrives.
 */
package app.listeners

import app.chat2.ActiveGroup

interface StatusListener {
    fun onStatusUpdate(group: ActiveGroup)
}
