/*
 * Clears the fragment's history list and history view, then turns off its loading and refreshing
 * indicators.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

class UiRunnable(private val fragment: BrowserFragment) : Runnable {
    override fun run() {
        val historyList = fragment.historyList()
        val size = historyList.items.size
        // Removes index 0 once per item counted beforehand. Each removal shifts the rest down, so
        // the list ends empty.
        for (index in 0 until size) {
            historyList.removeAt(0)
        }
        fragment.clearHistoryView(true, true, true, true)
        fragment.progressListener?.setLoading(false)
        fragment.progressListener?.setRefreshing(false)
    }
}
