/*
 * Forwards each scroll change to an optional callback after the base WebView has handled it.
 */
package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView(context: Context, attrs: AttributeSet?) : WebView(
context, attrs) {
    var onScrollChangedCallback: ScrollChangedCallback? = null

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        onScrollChangedCallback?.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY)
    }

    interface ScrollChangedCallback {
        /**
         * Arguments arrive in onScrollChanged order: the new x and y first, then the old ones.
         */
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
