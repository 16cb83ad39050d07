/*
 * Converts server timestamps into device-local Joda DateTimes and turns them into display strings:
 * relative last-seen or invite labels, time-or-date labels, and mm:ss or hh:mm:ss durations.
 * Parsing feeds the day checks. These compare start-of-day values against the current clock, and
 * their result picks the pattern or string resource. A mutable date pattern is also held here, and
 * getDatePattern reflects a language only after setLocaleDatePattern has run.
 */
package app.util2

import android.os.SystemClock
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.math.BigDecimal
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.atomic.AtomicLong
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateTimeUtils2 {
    /**
     * Shared, unsynchronized state. setLocaleDatePattern overwrites it and getDatePattern reads
     * it, and it starts in the month-before-day form.
     */
    private var datePattern = "EEE, MMMM dd"
    private val lastVisibleMinutes = AtomicLong()
    /**
     * A date-only pattern, so that two DateTimes compare by calendar day in each value's own zone.
     */
    private val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    /**
     * Compares the yyyy-MM-dd renderings, so 23:59 and 00:01 of the next day differ while any two
     * times on one date match; both values should share a zone for this to mean the same local
     * day.
     */
    fun isDifferentDay(beforeDate: DateTime, afterDate: DateTime): Boolean {
        return beforeDate.toString(dateFormatter) != afterDate.toString(dateFormatter)
    }


    // Parses a UTC "yyyy-MM-dd HH:mm:ss" timestamp and converts it to the device time zone
    @JvmStatic
    fun parseDateTime(date: String?): DateTime? {
        if (date == null) return null

        // The text is read as UTC, and a string that does not fit the pattern makes Joda throw
        // rather than return null.
        val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZoneUTC()
        val tz = DateTimeZone.forTimeZone(TimeZone.getDefault())
        val serverTime: DateTime = formatter.parseDateTime(date)
        // Keeps the same instant but moves it to the device zone, so 23:30 UTC becomes 02:30 of
        // the next day in a UTC+3 zone, and later day checks use local wall time.
        return serverTime.toDateTime().withZone(tz)

    }

    /**
     * Russian and Arabic put the day before the month name; any other code, including an empty
     * one, gets the month-first form.
     */
    fun setLocaleDatePattern(languageCode: String) {
        datePattern = if (languageCode == "ru" || languageCode == "ar") {
            "EEE, dd MMMM"
        } else {
            "EEE, MMMM dd"
        }
    }
    @JvmStatic
    fun formatDateTime(localDateTime: DateTime?, pattern: String): String? {
        // A null date gives null, and the pattern uses Joda DateTimeFormat syntax in the default
        // locale.
        return localDateTime?.toString(pattern)
    }

    @JvmStatic
    fun formatTimeOrDate(localDateTime: DateTime?): String? {
        // A time from today shows a 12-hour clock time, and any other day shows month and day; a
        // null date still ends as null.
        val pattern = if (isToday(localDateTime))
            "h:mm a"
        else {
            "MMMM dd"
        }

        return formatDateTime(localDateTime, pattern)
    }

    private fun formatDuration(duration: Long): String {
        // The hour field appears only once a full hour is present, and minutes and seconds are
        // remainders after the larger units: 3,725,000 ms gives 01:02:05 and 125,000 ms gives
        // 02:05.
        return if (MILLISECONDS.toHours(duration) > 0) {
            String.format(Locale.US, "%02d:%02d:%02d",
                MILLISECONDS.toHours(duration),
                MILLISECONDS.toMinutes(duration) - HOURS.toMinutes(MILLISECONDS.toHours(duration)),
                MILLISECONDS.toSeconds(duration) - MINUTES.toSeconds(MILLISECONDS.toMinutes(duration)))
        } else {
            String.format(Locale.US, "%02d:%02d",
                MILLISECONDS.toMinutes(duration) - HOURS.toMinutes(MILLISECONDS.toHours(duration)),
                MILLISECONDS.toSeconds(duration) - MINUTES.toSeconds(MILLISECONDS.toMinutes(duration)))
        }
    }

    fun formatSeconds(seconds: Long): String {
        // Scales seconds to milliseconds, so 90 gives 01:30.
        return formatDuration(seconds * 1000)
    }

    fun formatDurationString(duration: Long): String {
        return String.format("%s", formatDuration(duration))
    }

    fun formatDurationPair(duration1: Long, duration2: Long): String {
        // For example, 65,000 and 3,600,000 ms give 01:05 / 01:00:00.
        return String.format("%s / %s", formatDuration(duration1), formatDuration(duration2))
    }

    @JvmStatic
    fun formatLastSeenText(strDate: String?, isInvite: Boolean): String {
        // A null string yields an empty label.
        strDate ?: return ""
        val context = SyranoChatApp.appContext
        val date = parseDateTime(strDate)

        // The checks run from most to least recent, so something under a minute old reads as just
        // now before the today branch would print its clock time; isInvite only swaps which set of
        // strings is used.
        return if (isJustNow(date)) {
            context.getString(if (isInvite) R.string.invite_sent_just_now else R.string.last_seen_just_mow)
        } else if (isToday(date)) {
            context.getString(
                    if (isInvite) R.string.invite_sent_at else R.string.last_seen_with_at,
                    formatDateTime(date, "h:mm a"))
        } else if (isYesterday(date)) {
            context.getString(if (isInvite) R.string.invite_sent_yesterday else R.string.last_seen_yesterday)
        } else {
            // Only dates before yesterday reach this full day.month.year form.
            context.getString(if (isInvite) R.string.invite_sent else R.string.last_seen,
                    formatDateTime(date, "dd.MM.yyyy"))
        }
    }

    private fun isYesterday(localDateTime: DateTime?): Boolean {
        if (localDateTime == null) return false
        // The start of the previous local day in the default zone; comparing start-of-day instants
        // matches any time on that day.
        val now = DateTime().withTimeAtStartOfDay().minusDays(1)
        val someDate = localDateTime.withTimeAtStartOfDay()
        return someDate.isEqual(now)
    }


    private fun isToday(localDateTime: DateTime?): Boolean {
        if (localDateTime == null) return false
        val now = DateTime().withTimeAtStartOfDay()
        val someDate = localDateTime.withTimeAtStartOfDay()
        return someDate.isEqual(now)
    }

    private fun isJustNow(localDateTime: DateTime?): Boolean {
        return if (localDateTime == null) {
            false
        } else {
            // minutesBetween truncates toward zero, so anything up to 59 seconds old counts; a
            // future time gives a negative count and also reads as just now.
            val differenceMinutes = Minutes.minutesBetween(DateTime(localDateTime), DateTime())
            differenceMinutes.isLessThan(Minutes.minutes(1))
        }
    }

    fun getDatePattern(): String {
        return datePattern
    }

    /**
     * ms must be on the elapsedRealtime clock, which counts since boot, and an exact match counts
     * as not yet elapsed.
     */
    fun hasElapsed(ms: Long): Boolean {
        return (ms < SystemClock.elapsedRealtime())
    }

    /**
     * The value is treated as total seconds, so 3725 gives [1, 2, 5]; fractions are dropped, and
     * values past Int range wrap when narrowed.
     */
    fun splitHms(millis: BigDecimal): IntArray {
        val total = millis.toLong().toInt()
        val h = total / 3600
        val m = (total - h * 3600) / 60
        val s = total - h * 3600 - m * 60
        return intArrayOf(h, m, s)
    }
}
