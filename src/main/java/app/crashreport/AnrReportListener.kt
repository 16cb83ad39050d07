/*
 * Starts AnrReporter when the feature check it is registered with reports enabled.
 */
package app.crashreport

import app.anr.AnrReporter

object AnrReportListener : com.facebook.internal.FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            AnrReporter.startOnce()
        }
    }
}
