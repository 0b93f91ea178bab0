/*
 * Sets the toolbar's bookmark toggle from a lookup result: checked when a HistoryItem is found,
 * unchecked when the result is null.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import app.history.ui.HistoryItem
import io.reactivex.functions.Consumer

class BookmarkStateConsumer(private val fragment: BrowserFragment,
                            url: String
) : Consumer<HistoryItem?> {
    @Throws(Exception::class)
    override fun accept(historyItem: HistoryItem?) {
        fragment.toolbarView.setBookmarkChecked(historyItem != null)
    }
}
