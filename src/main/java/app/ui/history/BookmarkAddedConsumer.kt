/*
 * Handles the Boolean result of an add-bookmark request. On true it stores the item through the
 * fragment's bookmarkDao, shows a short toast and, when the host is MainActivity, reports the new
 * bookmark.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import android.widget.Toast
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.history.ui.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import io.reactivex.functions.Consumer

internal class BookmarkAddedConsumer(private val fragment: BrowserFragment,
val item: HistoryItem) : Consumer<Boolean> {
    override fun accept(success: Boolean) {
        if (success) {
            fragment.bookmarkDao.insert(item)
            Toast.makeText(fragment.context, R.string.message_bookmark_added,
                    Toast.LENGTH_SHORT).show()
            (fragment.activity as? MainActivity)?.onBookmarkAdded(item)
        }
        // Runs for both results, so the fragment's bookmarkDisposable is disposed once any answer
        // arrives.
        fragment.bookmarkDisposable?.dispose()
    }
}
