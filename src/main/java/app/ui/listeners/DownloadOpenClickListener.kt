/*
 * Adapts a (View) -> Unit function to a click listener by passing it the clicked view.
 */
package app.ui.listeners

import android.view.View

class DownloadOpenClickListener(private val action: (View) -> Unit): View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
