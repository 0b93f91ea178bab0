/*
 * Function object that opens the item menu of EmbeddedHistoryFragment for a clicked history entry.
 */
package app.history.ui

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.history.EmbeddedHistoryFragment

class HistoryItemClickHandler(
    private val historyFragment: EmbeddedHistoryFragment
) : (HistoryItem) -> Unit {

    override fun invoke(historyItem: HistoryItem) {
        this.historyFragment.showItemMenu(historyItem)
    }
}
