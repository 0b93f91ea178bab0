package app.utils

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/** The label of a visit time in the history lists. */
object TimeFormatter {
    /**
     * [timeOnly]: the time of day only (the row sits under a day header); otherwise the time of
     * day for a visit of today and the date for an older one.
     */
    @JvmStatic
    fun format(time: Long, timeOnly: Boolean): String {
        val date = Date(time)
        if (timeOnly || isToday(time)) {
            // The form is locale-dependent, e.g. 14:05 or 2:05 PM.
            return DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
    }

    private fun isToday(time: Long): Boolean {
        // Both calendars use the default time zone, so "today" means the local day.
        val now = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.timeInMillis = time
        // The year must match too. Otherwise the same date last year would count as today.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
