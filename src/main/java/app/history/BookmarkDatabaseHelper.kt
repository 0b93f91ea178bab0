package app.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The bookmarks database, beside the history one: one plain table of entries, each in a folder
 * ("" is the root); a folder is itself an entry marked isFolder.
 */
class BookmarkDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "bookmarkManager", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // url is the primary key, so there is at most one bookmark per url. BookmarkDao's
        // CONFLICT_REPLACE relies on this.
        db.execSQL("CREATE TABLE bookmarks( url TEXT PRIMARY KEY, title TEXT, folder TEXT, isFolder INTEGER, time INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
