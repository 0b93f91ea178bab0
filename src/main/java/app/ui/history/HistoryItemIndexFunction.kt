/*
 * Removes a history entry by passing its list index and URL to the fragment's removeHistoryAt.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import app.history.ui.HistoryItem

class HistoryItemIndexFunction(val fragment: BrowserFragment): (HistoryItem, Int)->Unit {
    override fun invoke(historyItem: HistoryItem, index: Int) {
        fragment.removeHistoryAt(index, historyItem.url)
    }
}
