package app.search.list

import android.view.View
import app.history.ui.HistoryItem

/**
 * @param adapter        The adapter whose click callback is notified.
 * @param item           The item being bound to a view.
 */
class HistoryClickListener(private val adapter: HistoryAdapter,
                           private val item: HistoryItem) : View.OnClickListener {
    /**
     * The item is fixed when the listener is created, so the listener must be rebuilt when a view
     * is rebound.
     */
    override fun onClick(view: View) = adapter.onItemClicked(item)

}
