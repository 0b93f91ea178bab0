/*
 * Loads the URL of the chosen history item in the fragment.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import app.history.ui.HistoryItem

class HistoryItemUrlFunction(val fragment: BrowserFragment) : (HistoryItem) -> Unit {
    override fun invoke(item: HistoryItem) {
        fragment.loadUrl(item.url)
    }
}
