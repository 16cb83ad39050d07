/*
 * Follows an enclosing AppBarLayout and drives this MotionLayout's animation progress from the
 * bar's scroll offset, once the view is attached under a parent of that type.
 */
package com.syrano.nativechat.ui.utils.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Offsets run from 0 when expanded to minus the scroll range when collapsed; an offset of
        // -150 with a range of 300 gives progress 0.5.
        progress = -verticalOffset / (appBarLayout?.totalScrollRange)!!.toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val abl = parent
        (abl as? AppBarLayout)?.let {
            // This view is registered as an offset listener only when its direct parent is an AppBarLayout.
            it.addOnOffsetChangedListener(this)
        }
    }
}
