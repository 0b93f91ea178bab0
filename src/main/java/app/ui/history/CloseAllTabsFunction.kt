/*
 * Closes every tab held by the fragment's presenter, and does nothing when there is no presenter.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

class CloseAllTabsFunction(private val fragment: BrowserFragment, position: Int) : () -> Unit {

    override fun invoke() {
        val presenter = fragment.presenter
        if (presenter != null) {
            // Delete tabs until none are left
            while (presenter.tabsModel.positionOfCurrentTab() != presenter.tabsModel.size()) {
                presenter.deleteTab(presenter.tabsModel.positionOfCurrentTab())
            }
            while (presenter.tabsModel.size() != 0) {
                presenter.deleteTab(0)
            }
        }
    }
}
