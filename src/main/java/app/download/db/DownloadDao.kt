/*
 * Holds the shared download-table database handle and wraps each read or write in an Rx source
 * whose SQL runs only on subscription. open must run before any source is subscribed, because the
 * callables read the lateinit database field. readItem and readItems turn cursor rows into
 * DownloadItem objects.
 */
package app.download.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.ui.ids.icons.FileIcons
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class DownloadDao :
	DownloadStore {
	var databaseHelper: DownloadDbHelper? = null
	lateinit var database: SQLiteDatabase

	@Synchronized
	fun open(context: Context) {
		// Calling open again closes the old helper and handle before replacing them with a fresh
		// writable database.
		if (databaseHelper != null) {
			databaseHelper!!.close()
			database.close()
		}

		val helper = DownloadDbHelper(context)
		databaseHelper = helper
		database = helper.writableDatabase
	}

	@Synchronized
	fun findById(context: Context, downloadId: Long): Maybe<DownloadItem> {
		// The lock covers only building the Maybe; the query itself runs later, when subscribed,
		// outside it.
		return Maybe.fromCallable(
			QueryDownloadByIdCallable(
				this,
				downloadId,
				context
			)
		)
	}

	@Synchronized
	fun insertItem(item: DownloadItem): Single<Boolean> {
		return Single.fromCallable(
			InsertIfAbsentCallable(
				this,
				item
			)
		)
	}

	@Synchronized
	fun clearAll(): Completable {
		return Completable.fromAction(ClearDownloadsAction(this))
	}

	@Synchronized
	fun getAllItems(context: Context): Single<List<DownloadItem>> {
		return Single.fromCallable(
			QueryAllDownloadsCallable(
				this,
				context
			)
		)
	}

	fun toValues(item: DownloadItem): ContentValues {
		// Keys must match the columns DownloadDbHelper creates; id is left out so SQLite assigns
		// it.
		val values = ContentValues(4)
		values.put("download_id", item.downloadId)
		values.put("title", item.title)
		values.put("url", item.url)
		values.put("size", item.size)
		return values
	}

	@Synchronized
	fun readItem(cursor: Cursor, context: Context): DownloadItem {
		val item = DownloadItem()
		item.downloadId = cursor.getLong(cursor.getColumnIndex("download_id"))
		// Null text columns become empty strings rather than null.
		item.url = cursor.getString(cursor.getColumnIndex("url")) ?: ""
		item.title = cursor.getString(cursor.getColumnIndex("title")) ?: ""
		item.size = cursor.getString(cursor.getColumnIndex("size")) ?: ""
		item.icon = FileIcons.forTitle(context, item.title)
		return item
	}

	@Synchronized
	fun readItems(cursor: Cursor, context: Context): List<DownloadItem> {
		cursor.use { cursor ->
			val items: MutableList<DownloadItem> = ArrayList()

			while (cursor.moveToNext()) {
				items.add(readItem(cursor, context))
			}

			return items
		}
	}

	companion object {
		val instance = DownloadDao()
	}
}
