package project.browser.core.main.adapter

import app.history.ui.HistoryItem

/** Opens an entry picked from a history or bookmarks list. */
interface HistoryListener {
    /** [mode]: 0 in the current tab, 1 in a new tab shown at once, 2 in a new background tab. */
    fun onAction(item: HistoryItem, mode: Int)
}
