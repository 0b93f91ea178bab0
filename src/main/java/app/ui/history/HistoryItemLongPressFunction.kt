/*
 * Long-press handler that passes the item to HistoryFragment and returns true to mark the press as
 * consumed.
 */
package app.ui.history

import app.history.ui.HistoryItem

class HistoryItemLongPressFunction(private val history: HistoryFragment): (HistoryItem)->Boolean {

    override fun invoke(item: HistoryItem): Boolean {
        history.handleItemLongPress(item)
        return true
    }

}
