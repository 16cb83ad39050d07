/*
 * Adapts ComponentCallbacks to one function that receives each new Configuration, and ignores
 * low-memory events.
 */
package app.locale

import android.content.ComponentCallbacks
import android.content.res.Configuration

internal class ComponentCallbacksListener(private val callback: (Configuration) -> Unit) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) = callback(newConfig)
    override fun onLowMemory() {}
}
