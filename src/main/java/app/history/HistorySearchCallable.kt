/*
 * Returns up to five history rows whose title or url contains the query, newest first, as
 * HistoryItems; an unusable database gives an empty list.
 */
package app.history

import android.content.Context
import app.history.ui.HistoryItem
import core.extensions.isUsable
import core.extensions.toHistoryItem
import java.util.concurrent.Callable

class HistorySearchCallable(val manager: HistoryManager,
                            val query: String,
                            val context: Context) : Callable<MutableList<HistoryItem>> {
    override fun call(): MutableList<HistoryItem> {
        val items = mutableListOf<HistoryItem>()
        if (manager.database.isUsable()) {
            // "news" becomes "%news%", which matches anywhere; any % or _ inside the query also
            // acts as a wildcard.
            val searchString = '%' + query + '%'
            manager.database.query("history", null,
                    "title LIKE ? OR url LIKE ?", arrayOf(searchString, searchString), null, null, "time DESC", "5")
                    .use { cursor ->
                        while (cursor.moveToNext()) {
                            items.add(cursor.toHistoryItem(context))
                        }
                    }
        }
        return items
    }
}
