package walkthrough

import android.app.Activity

/** The walkthrough screen as WalkThroughViewModel drives it: open the next screen, maybe finishing. */
interface WalkThroughView {
    fun <T : Activity> navigateTo(activity: Class<T>, isFinish: Boolean)
}
