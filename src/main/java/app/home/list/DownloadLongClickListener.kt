/*
 * Forwards a long press on a download row to the adapter's onItemLongClick callback and always
 * consumes it by returning true.
 */
package app.home.list

import android.view.View
import app.download.db.DownloadItem

internal class DownloadLongClickListener(
	private val adapter: DownloadListAdapter,
	private val download: DownloadItem)
	: View.OnLongClickListener
{
	override fun onLongClick(view: View): Boolean {
		adapter.onItemLongClick(download)
		return true
	}
}
