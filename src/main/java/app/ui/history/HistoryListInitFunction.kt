/*
 * When invoked, initializes the fragment's history list with the given activity. The position
 * argument is not kept.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import androidx.fragment.app.FragmentActivity

class HistoryListInitFunction(private val activity: FragmentActivity,
                              private val fragment: BrowserFragment,
                              position: Int
) : () -> Unit {

    override fun invoke() {
        fragment.historyList().initialize(activity)
    }
}
