/*
 * Forwards a tap on a download row to the adapter's onItemClick callback, passing the item
 * captured for that row.
 */
package app.home.list

import android.view.View
import app.download.db.DownloadItem

internal class DownloadClickListener(
	private val adapter: DownloadListAdapter,
	private val download: DownloadItem)
	: View.OnClickListener
{
	
	override fun onClick(view: View) {
		adapter.onItemClick(download)
	}
}
