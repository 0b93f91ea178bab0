/*
 * Reports the history load result to the fragment through historyLoaded.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
class HistoryLoadedFunction(val fragment: BrowserFragment) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        fragment.historyLoaded(loaded)
    }
}
