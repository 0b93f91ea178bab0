package app.browser.core.main.comparator

import app.history.ui.HistoryItem

/** Frequently visited first: more visits first, then the latest visit first. */
class HistoryComparator : Comparator<HistoryItem> {
    override fun compare(first: HistoryItem, second: HistoryItem): Int {
        if (first.numberOfVisits != second.numberOfVisits) {
            // second is compared before first, giving descending order, e.g. 5 visits sort before
            // 2.
            return second.numberOfVisits.compareTo(first.numberOfVisits)
        }
        return second.time.compareTo(first.time)
    }
}
