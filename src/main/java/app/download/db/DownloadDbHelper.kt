/*
 * Creates and upgrades the SQLite database behind the download table, at schema version 2. The
 * table has an integer primary key id plus download_id, url, title and size columns, built the
 * same way on first creation and on a rebuild.
 */
package app.download.db

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DownloadDbHelper(context: Context) :
	SQLiteOpenHelper(context, "downloadManager", null, VERSION) {
	override fun onCreate(database: SQLiteDatabase?) {
		val builder = StringBuilder("CREATE TABLE ")
		builder.append(DatabaseUtils.sqlEscapeString(TABLE))
		builder.append('(').append(DatabaseUtils.sqlEscapeString("id"))
		builder.append(" INTEGER PRIMARY KEY,")
		builder.append(DatabaseUtils.sqlEscapeString("download_id"))
		// SQLite gives the LONG declared type numeric affinity, so download ids are stored as
		// integers.
		builder.append(" LONG,").append(DatabaseUtils.sqlEscapeString("url"))
		builder.append(" TEXT,").append(DatabaseUtils.sqlEscapeString("title"))
		builder.append(" TEXT,").append(DatabaseUtils.sqlEscapeString("size"))
		builder.append(" TEXT)")
		database?.execSQL(builder.toString())
	}

	override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
		// Version 1 only lacks the download_id column; anything else is rebuilt from scratch.
		if (oldVersion == 1) {
			database.execSQL(
				"ALTER TABLE " + DatabaseUtils.sqlEscapeString(TABLE)
					+ ' '
						+ "ADD " + DatabaseUtils.sqlEscapeString("download_id") + " LONG"
			)
		} else {
			// Any other old version drops the table, so existing download rows are lost before it
			// is recreated.
			database.execSQL(
				"DROP TABLE IF EXISTS " + DatabaseUtils.sqlEscapeString(
					TABLE
				)
			)
			// This statement must stay in step with onCreate, or upgraded and fresh installs end
			// up with different columns.
			database.execSQL(
				"CREATE TABLE " + DatabaseUtils.sqlEscapeString(TABLE)
					+ "(" + DatabaseUtils.sqlEscapeString("id")
							+ " INTEGER PRIMARY KEY," + DatabaseUtils.sqlEscapeString("download_id")
							+ " LONG," + DatabaseUtils.sqlEscapeString("url") + " TEXT,"
							+ DatabaseUtils.sqlEscapeString("title")
							+ " TEXT," + DatabaseUtils.sqlEscapeString("size") + " TEXT)"
			)
		}
	}

	companion object {
		private const val VERSION = 2
		const val TABLE = "download"
	}
}
