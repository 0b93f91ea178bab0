package app.search.list

import android.view.View
import app.history.ui.HistoryItem

/**
 * @param adapter        The adapter whose long-click callback is notified.
 * @param item           The item being bound to a view.
 */
class HistoryLongClickListener(private val adapter: HistoryAdapter,
                               private val item: HistoryItem) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        adapter.onItemLongClick(item)
        // Returning true marks the long press as handled, so no regular click follows it.
        return true
    }

}
