/*
 * Inserts a download row unless one with the same url already exists, returning false for a
 * duplicate or a failed insert.
 */
package app.download.db

import java.util.concurrent.Callable

class InsertIfAbsentCallable(private val dao: DownloadDao, private val item: DownloadItem) : Callable<Boolean> {
	override fun call(): Boolean {
		dao.database.query(DownloadDbHelper.TABLE, null, "url=?", arrayOf(item.url), null, null, null, "1").use { cursor ->
			if (cursor.moveToFirst()) {
				return false
			}
		}
		return dao.database.insert(DownloadDbHelper.TABLE, null, dao.toValues(item)) != -1L
	}
}
