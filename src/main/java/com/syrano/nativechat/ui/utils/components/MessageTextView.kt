/*
 * Accepts GIF and PNG content that the keyboard commits into the text field.
 * onCreateInputConnection advertises those MIME types and wraps the base connection with a commit
 * callback. When the keyboard flags a read grant, the callback secures read access to the content
 * URI, then hands the URI to mediaSelectionListener.
 */
package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import com.vanniktech.emoji.EmojiEditText
import app.chat.swipe.UriListener

class MessageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : EmojiEditText(context, attrs) {

    /**
     * Optional receiver for committed content URIs; when it is null, content is still accepted but
     * not passed on.
     */
    var mediaSelectionListener: UriListener? = null
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(editorInfo)
        // Keyboards use these types to decide which rich content they may offer to this field.
        EditorInfoCompat.setContentMimeTypes(editorInfo, arrayOf("image/gif", "image/png"))
        val callback = InputConnectionCompat.OnCommitContentListener flags@{ inputContentInfoCompat, flags, opts ->
            // Flag 1: the committed content carries a read grant for its URI
            if (flags and 1 != 0) {
                // On API 25 and above, a failure in requestPermission() rejects the content by returning false.
                // Below 25, the URI is granted to editorInfo.packageName with the same flags.
                if (Build.VERSION.SDK_INT >= 25) {
                    try {
                        inputContentInfoCompat.requestPermission()
                    } catch (e: Exception) {
                        return@flags false
                    }
                } else {
                    this@MessageTextView.context.grantUriPermission(
                        editorInfo.packageName, inputContentInfoCompat.contentUri, flags
                    )
                }
            }
            mediaSelectionListener?.let { listener ->
                val imageUri = inputContentInfoCompat.contentUri
                listener.onUriSelected(imageUri)
            }
            // Returning true reports the content as handled, including when no listener is set.
            true
        }
        // When there is no base connection there is nothing to wrap, so no content callback is
        // installed.
        return if (ic == null) null else InputConnectionCompat.createWrapper(ic, editorInfo, callback)
    }
}
