package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.p_2
import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : p_2(context, attrs, defStyleAttr), AppBarLayout.e_2 {

    override fun a(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset runs from 0 to -totalScrollRange, so progress runs from 0 to 1. Example:
        // offset -150 with range 300 gives 0.5. A null appBarLayout throws.
        progress = -verticalOffset / (appBarLayout?.totalScrollRange)!!.toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val abl = parent
        (abl as? AppBarLayout)?.let {
            // This view is handed to b only when its direct parent is an AppBarLayout.
            it.b(this)
        }
    }
}
