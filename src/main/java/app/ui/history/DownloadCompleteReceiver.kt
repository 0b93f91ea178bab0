/*
 * Receives the download-complete broadcast, looks up the download by its id, and passes the found
 * item to DownloadCompleteConsumer.
 */
package app.ui.history

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.download.db.DownloadDao
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

class DownloadCompleteReceiver(val fragment: BrowserFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent returns early. A missing id extra gives -1, which is still passed to
        // findById.
        val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) ?: return
        if (context == null) return

        // Disposes the previous lookup first, so only the latest broadcast can lead to a snackbar.
        fragment.downloadDisposable?.dispose()
        fragment.downloadDisposable = DownloadDao.instance
                .findById(context, downloadId)
                .subscribeOn(fragment.uiScheduler)
                .subscribe(DownloadCompleteConsumer(this))
    }
}
