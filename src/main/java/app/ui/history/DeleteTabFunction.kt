/*
 * Deletes the tab at the stored position through the fragment's presenter, and skips the call when
 * the presenter is null.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

class DeleteTabFunction(private val fragment: BrowserFragment, private val position: Int) : () -> Unit {

    override fun invoke() {
        fragment.presenter?.deleteTab(position)
    }
}
