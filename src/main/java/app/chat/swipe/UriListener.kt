/*
 * Callback interface delivering one selected Uri to its implementer.
 */
package app.chat.swipe

import android.net.Uri

interface UriListener {
    fun onUriSelected(uri: Uri)
}
