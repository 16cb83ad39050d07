/*
 * Callbacks for close, speed and toggle clicks on a view, and for clicks on an audio chat item.
 */
package app.util2

import android.view.View
import app.chat2.ChatItem2

interface StickyAudioListener {
    fun onCloseItemClick(view: View)

    fun onSpeedItemClick(view: View)

    fun onAudioToggleByStickyView(view: View)

    fun onAudioItemClick(item: ChatItem2)
}
