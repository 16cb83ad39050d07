/*
 * Lets a ScrollView grow with its content only up to maxHeight by rewriting the height constraint
 * before the normal measuring.
 */
package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * ScrollView that grows with its content up to maxHeight pixels (150dp by default) and scrolls
 * beyond that.
 */
class MaxHeightScrollView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    // Converted from dp: at density 2.0 the default is 300 px. Setting it re-measures.
    var maxHeight: Int = (150 * context.resources.displayMetrics.density).toInt()
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // With maxHeight 300: EXACTLY 500 becomes AT_MOST 300, EXACTLY 200 becomes AT_MOST 200,
        // and UNSPECIFIED becomes AT_MOST 300.
        val limit = if (mode == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST))
    }
}
