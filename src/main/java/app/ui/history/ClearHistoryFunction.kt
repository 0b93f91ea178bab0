/*
 * Posts a UiRunnable that clears the fragment's history to the UI thread, and returns null when
 * the fragment has no activity.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

class ClearHistoryFunction(private val fragment: BrowserFragment) : () -> Unit? {

    override fun invoke(): Unit? {
        return fragment.activity?.runOnUiThread(UiRunnable(fragment))
    }
}
