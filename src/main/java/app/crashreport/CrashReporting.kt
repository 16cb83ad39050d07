/*
 * Unless AppContext reports disabled, requests the CrashReport, ErrorReport and AnrReport feature
 * checks, each answered through its own listener object; otherwise nothing is registered.
 */
package app.crashreport

import sdk.AppContext

object CrashReporting {
    fun register() {
        if (!AppContext.isEnabled()) return
        com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.CrashReport, CrashReportListener)
        com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.ErrorReport, ErrorReportListener)
        com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.AnrReport, AnrReportListener)
    }
}
