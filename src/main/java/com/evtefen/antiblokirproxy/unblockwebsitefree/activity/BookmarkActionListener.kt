package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import app.history.ui.HistoryItem
import project.browser.core.main.adapter.HistoryListener

/**
 * The bookmarks page's events for MainActivity: an entry opened (0 current tab, 1 new tab, 2
 * background tab; the first two bring the browser page to the front) or deleted (the bookmarks
 * page reads its folder again).
 */
open class BookmarkActionListener(private val activity: MainActivity) : HistoryListener {

    override fun onAction(item: HistoryItem, mode: Int) {
        // Handled the same way as history items: mode 0, 1 or 2 goes to the page's navigate.
        HistoryItemClickHandler(activity).invoke(item, mode)
    }

    open fun onBookmarkDeleted(item: HistoryItem) {
        // Reloaded so the deleted entry disappears from the folder.
        activity.reloadBookmarks()
    }
}
