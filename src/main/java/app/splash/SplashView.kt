package app.splash

import android.app.Activity
import android.content.Intent

/** The splash screen as SplashViewModel drives it: open the first real screen, maybe finishing. */
interface SplashView {
    fun startIntent(intentToStart: Intent, isFinish: Boolean)

    fun <T : Activity> navigateTo(activity: Class<T>, isFinish: Boolean)
}
