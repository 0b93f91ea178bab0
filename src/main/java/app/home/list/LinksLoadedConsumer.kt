/*
 * Takes the loaded history list and sets a favicon on each item. It then passes the list, the
 * showFrequentlyVisited flag and the click callback to the adapter's frequently visited view.
 */
package app.home.list

import android.content.Context
import app.history.ui.HistoryItem
import app.ui.common.FaviconLoader
import io.reactivex.functions.Consumer

class LinksLoadedConsumer(private val adapter: RecentlyVisitedAdapter, private val context: Context) : Consumer<List<HistoryItem>> {
    override fun accept(linkList: List<HistoryItem>) {
        linkList.forEach { item -> item.favicon = FaviconLoader.getInstance().loadFavicon(context, item.url) }
        // If frequentlyVisitedView is still null, the list is dropped after its favicons are
        // loaded.
        adapter.frequentlyVisitedView?.showFrequentlyVisited(linkList, adapter.showFrequentlyVisited
                , adapter.onItemClicked)
    }
}
