package app.home.list

import android.content.Context
import app.history.ui.HistoryItem
import app.ui.common.FaviconLoader
import io.reactivex.functions.Consumer

class LinksLoadedConsumer<T>(private val adapter: RecentlyVisitedAdapter, private val context: Context) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {
        // The cast is unchecked, so a non-HistoryItem element fails only when it is used.
        val linkList = t as List<HistoryItem>
        // Favicons load here for every item before the list is handed to the view.
        linkList.forEach { item -> item.favicon = FaviconLoader.getInstance().loadFavicon(context, item.url) }
        // Does nothing if no frequently-visited holder has been created yet.
        adapter.frequentlyVisitedView?.showFrequentlyVisited(linkList, adapter.showFrequentlyVisited
                , adapter.onItemClicked)
    }
}
