package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

import app.ui.callbacks.BrowserFragmentCallback

/**
 * Callback bound to the fragment, relying on the interface's default members.
 */
class MainActivityCallback(val fragment: BrowserFragment) : BrowserFragmentCallback {
    /** The start page's recently visited list is loaded again. */
    override fun handleHistoryChange() {
        fragment.handleHistoryChange()
    }
}
