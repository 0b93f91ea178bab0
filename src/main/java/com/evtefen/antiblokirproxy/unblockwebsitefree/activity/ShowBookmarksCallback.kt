package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import app.history.ui.HistoryItem
import app.ui.locations.sheet.SheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BookmarksFragment

/**
 * The bookmarks sheet is shown: an entry opened from it closes the sheet first; its deletions
 * reach the bookmarks page too.
 */
class ShowBookmarksCallback(
    private val activity: MainActivity,
    private val dialog: SheetDialogFragment<BookmarksFragment>
) : (BookmarksFragment) -> Unit {

    override fun invoke(fragment: BookmarksFragment) {
        fragment.bookmarkActionListener = object : BookmarkActionListener(activity) {
            override fun onAction(item: HistoryItem, mode: Int) {
                // The sheet is dismissed before the base action runs, so an entry opened from it
                // is not left covered by the sheet.
                dialog.dismiss()
                super.onAction(item, mode)
            }
        }
    }
}
