package app.ui.history

import android.view.View
import app.download.db.DownloadItem
import app.home.list.DownloadListAdapter
import app.utils.FileOpener
import io.reactivex.functions.Consumer
import java.io.File

/**
 * Shows the loaded downloads in the sheet's list, or the empty state when there is none. A tap
 * opens the file from the download folder; a long press offers to delete all downloads.
 */
class DownloadsLoadedConsumer(private val fragment: DownloadsFragment) : Consumer<List<DownloadItem>> {

    override fun accept(items: List<DownloadItem>) {
        // A fragment that is no longer attached ignores the result.
        val activity = fragment.activity ?: return
        val adapter = DownloadListAdapter(
            activity,
            ArrayList(items),
            { item -> FileOpener.open(activity, File(fragment.userPreferences.dir, item.name)) },
            { fragment.showDeleteAllDownloadsDialog() }
        )
        // The old adapter's ads are released before it is replaced.
        fragment.downloadsAdapter?.destroyAds()
        fragment.downloadsAdapter = adapter
        fragment.downloadsRecyclerView.adapter = adapter

        fragment.noDownloadsLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        fragment.downloadsRecyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }
}
