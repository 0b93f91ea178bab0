/*
 * Passes a history change to the fragment's mainActivityListener by calling handleHistoryChange.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
class HistoryChangeFunction(private val fragment: BrowserFragment): ()->Unit {
    override fun invoke() {
        fragment.mainActivityListener.handleHistoryChange()
    }
}
