package app.download.db

import android.graphics.drawable.Drawable

/**
 * One recorded download (a row of the "download" table). The list and the opener read the stored
 * title as [name] and the stored size as [details].
 */
class DownloadItem {
	/**
	 * The id that DownloadManager.enqueue returned; it stays 0 until a download has been enqueued.
	 */
	var downloadId: Long = 0
	var url: String = ""
	var title: String = ""
	var size: String = ""
	var icon: Drawable? = null

	val name: String get() = title
	val details: String get() = size
}
