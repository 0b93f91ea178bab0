/*
 * Reads every row of the download table into a list, which is empty when the table has no rows.
 */
package app.download.db

import android.content.Context
import java.util.concurrent.Callable

class QueryAllDownloadsCallable(private val dao: DownloadDao, private val context: Context) : Callable<List<DownloadItem>> {
	override fun call(): List<DownloadItem> {
		dao.database.query(DownloadDbHelper.TABLE, null, null, null, null, null, null).use { cursor ->
			return dao.readItems(cursor, context)
		}
	}
}
