/*
 * Shows a snackbar for a finished download, with an Open action that opens the file.
 * DownloadCompleteReceiver supplies the item and the fragment it belongs to.
 */
package app.ui.history

import android.view.View
import app.download.db.DownloadItem
import app.extensions.CloseablesKt
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.google.android.material.snackbar.Snackbar
import app.ui.listeners.DownloadOpenClickListener
import io.reactivex.functions.Consumer

class DownloadCompleteConsumer(val receiver: DownloadCompleteReceiver) : Consumer<DownloadItem> {
    val fragment get() = receiver.fragment

    @Throws(Exception::class)
    override fun accept(item: DownloadItem?) {
        if (item == null) return

        val activity = fragment.activity ?: return
        // Returns early when there is no item, when there is no activity, or when
        // CloseablesKt.isAlive reports the activity as not alive, so no snackbar is built.
        if (!CloseablesKt.isAlive(activity)) return

        val action: DownloadOpenAction = DownloadOpenAction(activity, this, item)
        val content = activity.findViewById<View>(android.R.id.content)
        val snackbar = CloseablesKt.makeSnackbar(content, R.string.download_finished, Snackbar.LENGTH_INDEFINITE)
        val actionClickListener = DownloadOpenClickListener(action)
        val text = snackbar.context.getText(R.string.action_open)

        snackbar.setAction(text, actionClickListener)

        // Replaces the indefinite duration set at creation with 5000 milliseconds, so the snackbar
        // hides itself after five seconds.
        snackbar.duration = 5000
        snackbar.show()
    }
}
