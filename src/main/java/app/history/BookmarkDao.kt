package app.history

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.history.ui.HistoryItem

/**
 * The bookmark store (one row per url). Opened once at app start; calls are synchronous and
 * cheap, so the pages call them directly.
 */
class BookmarkDao {
    var helper: BookmarkDatabaseHelper? = null
    lateinit var database: SQLiteDatabase

    companion object {
        @JvmStatic
        val instance = BookmarkDao()
    }

    /** Opening is idempotent: later calls keep the first database. */
    @Synchronized
    fun open(context: Context) {
        // The helper marks the store as opened. The database is lateinit, so any call before open
        // throws.
        if (helper != null) {
            return
        }
        helper = BookmarkDatabaseHelper(context)
        database = helper!!.writableDatabase
    }

    /** Adds [item] (or replaces the row with its url), stamped with the current time. */
    @Synchronized
    fun insert(item: HistoryItem): Boolean {
        // The caller's item is changed too: its time becomes the stored stamp.
        item.time = System.currentTimeMillis()
        val values = ContentValues()
        values.put("url", item.url)
        values.put("title", item.title)
        values.put("folder", item.folder)
        values.put("isFolder", if (item.isFolder) 1 else 0)
        values.put("time", item.time)
        // Replacing on the url key re-inserts an existing bookmark with a new time, so it moves to
        // the top of its folder.
        return database.insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    /** Removes the row of [item]'s url; true when there was one. */
    @Synchronized
    fun remove(item: HistoryItem): Boolean =
        database.delete("bookmarks", "url = ?", arrayOf(item.url)) > 0

    /** The bookmark of [url], or null when the page is not bookmarked. */
    @Synchronized
    fun findByUrl(url: String): HistoryItem? =
        database.query("bookmarks", null, "url = ?", arrayOf(url), null, null, null, "1").use { cursor ->
            if (cursor.moveToFirst()) cursor.toBookmark() else null
        }

    /**
     * Takes no lock of its own; findByUrl takes the lock.
     */
    fun isBookmark(url: String): Boolean = findByUrl(url) != null

    /** The entries of [folder] (null or "" for the root), newest first. */
    @Synchronized
    fun getFolder(folder: String?): List<HistoryItem> =
        database.query("bookmarks", null, "folder = ?", arrayOf(folder ?: ""), null, null, "time DESC").use { cursor ->
            val items = ArrayList<HistoryItem>()
            // The cursor starts before the first row, so an empty result gives an empty list.
            while (cursor.moveToNext()) {
                items.add(cursor.toBookmark())
            }
            items
        }

    private fun Cursor.toBookmark(): HistoryItem {
        // Null columns are read as empty strings, so an entry never has a null url or title.
        val item = HistoryItem(getString(getColumnIndexOrThrow("url")) ?: "", getString(getColumnIndexOrThrow("title")) ?: "")
        item.folder = getString(getColumnIndexOrThrow("folder")) ?: ""
        item.isFolder = getInt(getColumnIndexOrThrow("isFolder")) != 0
        item.time = getLong(getColumnIndexOrThrow("time"))
        return item
    }
}
