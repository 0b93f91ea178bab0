/*
 * Turns a bookmark toggle change into an add or remove call on the fragment, using the title and
 * URL of the history list's current item.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import android.widget.CompoundButton

class BookmarkCheckedListener(val fragment: BrowserFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, add: Boolean) {
        // With no current item the change is dropped, so nothing is added or removed.
        val currentItem = fragment.historyList().currentItem() ?: return
        if (add) {
            fragment.addBookmark(currentItem.title, currentItem.url)
        } else {
            fragment.removeBookmark(currentItem.title, currentItem.url)
        }
    }
}
