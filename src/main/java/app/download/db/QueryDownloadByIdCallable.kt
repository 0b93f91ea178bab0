/*
 * Looks up the first row with the given download_id and maps it with readItem; a null for no match
 * makes the Maybe from findById complete empty.
 */
package app.download.db

import android.content.Context
import java.util.concurrent.Callable

class QueryDownloadByIdCallable(private val dao: DownloadDao, private val downloadId: Long, private val context: Context) :
	Callable<DownloadItem?> {
	override fun call(): DownloadItem? {
		dao.database.query(DownloadDbHelper.TABLE, null, "download_id=?", arrayOf(downloadId.toString()), null, null, null, "1").use { cursor ->
			return if (!cursor.moveToFirst()) null else dao.readItem(cursor, context)
		}
	}
}
