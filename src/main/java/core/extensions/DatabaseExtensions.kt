package core.extensions

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.history.ui.HistoryItem
import app.ui.common.FaviconLoader

/** True while the database is open, so queries on it may run. */
fun SQLiteDatabase.isUsable(): Boolean = isOpen

/**
 * The history row under the cursor (url, title, time, numberOfVisits) as an item, with the
 * site's cached favicon when one is stored.
 */
fun Cursor.toHistoryItem(context: Context): HistoryItem {
    // getColumnIndexOrThrow throws if a column is missing from the query. A null url or title
    // becomes an empty string, so the item always has text.
    val url = getString(getColumnIndexOrThrow("url")) ?: ""
    val item = HistoryItem(url, getString(getColumnIndexOrThrow("title")) ?: "")
    item.time = getLong(getColumnIndexOrThrow("time"))
    item.numberOfVisits = getInt(getColumnIndexOrThrow("numberOfVisits"))
    // The favicon lookup uses the same url string as the item.
    item.favicon = FaviconLoader.getInstance().loadFavicon(context, url)
    return item
}
