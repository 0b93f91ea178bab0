/*
 * Reads history rows newest first, optionally only those older than a timestamp and capped at a
 * count, converting each row to a HistoryItem.
 */
package app.history

import android.content.Context
import app.history.ui.HistoryItem
import core.extensions.isUsable
import core.extensions.toHistoryItem
import java.util.concurrent.Callable

class HistoryQueryCallable(val manager: HistoryManager,
                           val before: Long?,
                           val limit: Int?,
                           val context: Context) : Callable<MutableList<HistoryItem>> {
    override fun call(): MutableList<HistoryItem> {
        val items = mutableListOf<HistoryItem>()
        // An unusable database yields an empty list.
        if (manager.database.isUsable()) {
            // before = 1000 gives "time < 1000"; null selects every row.
            val selection = if (before != null) {
                "time < $before"
            } else null
            // A null limit adds no LIMIT clause.
            manager.database.query("history", null, selection, null, null, null, "time DESC", limit?.toString())
                    .use { cursor ->
                        while (cursor.moveToNext()) {
                            items.add(cursor.toHistoryItem(context))
                        }
                    }
        }
        return items
    }

}
