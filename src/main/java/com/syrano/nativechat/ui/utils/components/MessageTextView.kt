package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.vanniktech.emoji.b_2
import app.chat.swipe.UriListener

class MessageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : b_2(context, attrs) {

    var mediaSelectionListener: UriListener? = null
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(editorInfo)
        // Only GIF and PNG content is advertised to the keyboard.
        i0.a_2.d(editorInfo, arrayOf("image/gif", "image/png"))
        val callback = i0.b_2.c_2 flags@{ inputContentInfoCompat, flags, opts ->
            // Flag 1: the committed content carries a read grant for its URI
            if (flags and 1 != 0) {
                // On API 25 and above, a failure in d() rejects the content by returning false.
                // Below 25, the URI is granted to editorInfo.packageName with the same flags.
                if (Build.VERSION.SDK_INT >= 25) {
                    try {
                        inputContentInfoCompat.d()
                    } catch (e: Exception) {
                        return@flags false
                    }
                } else {
                    this@MessageTextView.context.grantUriPermission(
                        editorInfo.packageName, inputContentInfoCompat.a(), flags
                    )
                }
            }
            // With no listener, the content is still accepted (true) but goes unused.
            mediaSelectionListener?.let { listener ->
                val imageUri = inputContentInfoCompat.a()
                listener.onUriSelected(imageUri)
            }
            true
        }
        // If super returns no connection, no wrapped connection is created.
        return if (ic == null) null else i0.b_2.a(ic, editorInfo, callback)
    }
}
