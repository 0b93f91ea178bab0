/*
 * Callback that loads the downloads list into a shown downloads fragment.
 */
package app.main.actions

import app.ui.history.DownloadsFragment

object DownloadsOpener : (DownloadsFragment) -> Unit {
    override fun invoke(fragment: DownloadsFragment) {
        fragment.loadDownloads()
    }
}
