package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import app.history.ui.HistoryItem

/**
 * A history item clicked on the start page: [openMode] 0 opens it in the current tab, 1 in a new
 * tab shown at once, 2 in a new tab left in the background.
 */
class HistoryItemClickHandler(private val activity: MainActivity) : (HistoryItem, Int) -> Unit {
    override fun invoke(item: HistoryItem, openMode: Int) {
        // The mode is passed unchanged to navigate, which picks the current, new or background
        // tab.
        activity.tabPagerAdapter.page.navigate(openMode, item.url)
    }
}
