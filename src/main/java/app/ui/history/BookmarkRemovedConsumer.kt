/*
 * Handles the result of a remove-bookmark request. On true it deletes the item through bookmarkDao
 * and, if MainActivity hosts the fragment, reports the change.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import app.history.ui.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import io.reactivex.functions.Consumer

class BookmarkRemovedConsumer(private val fragment: BrowserFragment, private val item: HistoryItem) : Consumer<Boolean> {

    @Throws(Exception::class)
    override fun accept(removed: Boolean) {
        if (removed) {
            fragment.bookmarkDao.remove(item)
            (fragment.activity as? MainActivity)?.onBookmarkChanged(item)
        }
        // Runs whatever the result, releasing the fragment's removal subscription.
        fragment.removeBookmarkDisposable?.dispose()
    }
}
