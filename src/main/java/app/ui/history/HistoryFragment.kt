package app.ui.history

import androidx.fragment.app.Fragment
import app.history.ui.HistoryItem
import app.proxy.dialog.DialogItem
import app.proxy.dialog.showListDialog
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import project.browser.core.main.adapter.HistoryListener
import unnamed.HistoryItemAction

/**
 * A list of saved entries (the bookmarks) with each entry's long-press menu: open in a new or a
 * background tab (through [listener]), share, copy the link, open, delete.
 */
abstract class HistoryFragment : Fragment() {

    /** Opens entries in a tab; without one, the open entries do nothing. */
    @JvmField
    var listener: HistoryListener? = null

    /** The entry's menu; a folder offers only open and delete. */
    fun handleItemLongPress(item: HistoryItem) {
        val activity = activity ?: return
        // A folder has no page to open in a tab, share or copy, so those entries are turned off.
        val page = !item.isFolder
        // Each entry passes its own position in this list as the action number, so keep the order
        // and the numbers in step.
        showListDialog(activity, item.title, arrayOf(
            DialogItem(R.string.dialog_open_new_tab, page, HistoryItemAction(0, this, item)),
            DialogItem(R.string.dialog_open_background_tab, page, HistoryItemAction(1, this, item)),
            DialogItem(R.string.action_share, page, HistoryItemAction(2, this, item)),
            DialogItem(R.string.dialog_copy_link, page, HistoryItemAction(3, this, item)),
            DialogItem(R.string.action_open, true, HistoryItemAction(4, this, item)),
            DialogItem(R.string.action_delete, true, HistoryItemAction(5, this, item))
        )) { }
    }

    /** Opens the entry in the current tab. */
    open fun selectItem(item: HistoryItem) {
        // With no listener, nothing opens.
        listener?.onAction(item, 0)
    }

    /** Deletes the entry from its store; [removeItem] follows once the store reports success. */
    abstract fun deleteItem(item: HistoryItem)

    /** Drops the entry from the list shown. */
    abstract fun removeItem(item: HistoryItem)
}
