package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import app.history.ui.HistoryRecyclerFragment
import app.ui.locations.sheet.SheetDialogFragment

/**
 * The history sheet is shown: an entry picked in it closes the sheet and opens (0 current tab,
 * 1 new tab, 2 background tab), a removal reaches the start page too, and the first page of
 * history loads.
 */
class MainActivityShowHistory(
    private val activity: MainActivity,
    private val dialog: SheetDialogFragment<HistoryRecyclerFragment>
) : (HistoryRecyclerFragment) -> Unit {

    override fun invoke(fragment: HistoryRecyclerFragment) {
        // The sheet is dismissed before the item opens, so the tab is not hidden behind it.
        fragment.onItemClicked = { item, mode ->
            dialog.dismiss()
            HistoryItemClickHandler(activity).invoke(item, mode)
        }
        // After a removal the sheet reloads itself; the start page's recently visited list follows.
        fragment.onHistoryChange = { activity.tabPagerAdapter.page.handleHistoryChange() }
        // null and false start loading from the first page of history.
        fragment.loadNextPatch(null, false)
    }
}
