/*
 * Adapts Application.ActivityLifecycleCallbacks to one function: the callback receives each
 * activity as it is created, and every other lifecycle event does nothing.
 */
package app.locale

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleListener(private val callback: (Activity) -> Unit) : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is dropped, so the callback sees only the activity.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = callback(activity)
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
