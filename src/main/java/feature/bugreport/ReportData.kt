/*
 * Carries the device text, feedback and optional archive from buildReportData to sendReport.
 */
package feature.bugreport

import okhttp3.MultipartBody

data class ReportData(
    val deviceInfo: String,
    val garbageInfo: String,
    val archive: MultipartBody.Part?
)
