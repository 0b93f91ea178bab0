/*
 * Forwards a click on a recently visited row to the adapter's onItemClicked callback, always with
 * 0.
 */
package app.home.list

import android.view.View
import app.history.ui.HistoryItem

class ItemClickListener(private val adapter: RecentlyVisitedAdapter, private val item: HistoryItem)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClicked(item, 0)
    }
}
