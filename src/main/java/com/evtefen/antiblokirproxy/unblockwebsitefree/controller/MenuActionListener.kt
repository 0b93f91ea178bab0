package com.evtefen.antiblokirproxy.unblockwebsitefree.controller

import app.history.ui.HistoryItem

/**
 * Activity-side actions of the menu and of the bookmark toggle: the bookmarks page follows a
 * bookmark added or changed from the browser page, and a settings change may restart the screen.
 */
interface MenuActionListener {
    fun restartActivity()

    fun reloadBookmarks()

    /**
     * The bookmarks page shows an entry added from the browser page.
     */
    fun onBookmarkAdded(historyItem: HistoryItem)

    fun onBookmarkChanged(historyItem: HistoryItem)
}
