/*
 * Deletes every row of the download table when run, with no filter.
 */
package app.download.db

import io.reactivex.functions.Action

class ClearDownloadsAction(private val dao: DownloadDao) : Action {
	@Throws(Exception::class)
	override fun run() {
		dao.database.delete(DownloadDbHelper.TABLE, null, null)
	}
}
