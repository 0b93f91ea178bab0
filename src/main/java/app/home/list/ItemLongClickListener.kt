/*
 * Forwards a long press to the adapter's onItemLongClick callback and returns true, so the press
 * counts as handled.
 */
package app.home.list

import android.view.View
import app.history.ui.HistoryItem

class ItemLongClickListener(private val adapter: RecentlyVisitedAdapter, private val item: HistoryItem)
    : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        adapter.onItemLongClick(item)
        return true
    }
}
