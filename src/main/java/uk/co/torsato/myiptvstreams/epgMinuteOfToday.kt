/*
 * Converts a provider programme timestamp into minutes from the device's local midnight, which is
 * used to place guide entries.
 */
package uk.co.torsato.myiptvstreams

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Minutes from today's local midnight to a provider time ("yyyy-MM-dd HH:mm:ss"); negative for
 * yesterday, past 1440 for tomorrow, null when it cannot be read.
 */
fun epgMinuteOfToday(dateTime: String): Int? {
    val time = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).parse(dateTime) }.getOrNull() ?: return null
    val midnight = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    // For example, 01:30:00 today is 5,400,000 ms after midnight, and dividing by 60,000 gives 90.
    // Integer division truncates toward zero.
    return ((time.time - midnight.timeInMillis) / 60_000L).toInt()
}
