/*
 * On any error from a bookmark stream, sets the toolbar's bookmark toggle back to unchecked.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import io.reactivex.functions.Consumer

internal class BookmarkErrorConsumer(private val fragment: BrowserFragment, tag: String) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        fragment.toolbarView.setBookmarkChecked(false)
    }
}
