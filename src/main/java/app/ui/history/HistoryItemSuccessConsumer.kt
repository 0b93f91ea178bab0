/*
 * Removes the item from HistoryFragment only when the Boolean result is true. A false result
 * leaves the list unchanged.
 */
package app.ui.history

import app.history.ui.HistoryItem
import io.reactivex.functions.Consumer

class HistoryItemSuccessConsumer(private val history: HistoryFragment,
                                 private val item: HistoryItem
): Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(success: Boolean) {
        if (success) {
            history.removeItem(item)
        }
    }

}
