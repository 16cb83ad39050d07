/*
 * Logs every performClick call at debug level through Timber, then hands it to the normal click
 * handling.
 */
package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import timber.log.Timber

class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : VideoView(context, attrs) {

    override fun performClick(): Boolean {
        Timber.d("performClick")
        return super.performClick()
    }
}
