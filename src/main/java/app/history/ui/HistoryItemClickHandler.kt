package app.history.ui

import app.database.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.history.EmbeddedHistoryFragment

/**
 * Click handler that opens the item action menu on the embedded history fragment.
 */
private class HistoryItemClickHandler(
    private val historyFragment: EmbeddedHistoryFragment
) : (HistoryItem) -> Unit {

    override fun invoke(historyItem: HistoryItem) {
        this.historyFragment.showItemMenu(historyItem)
    }
}
