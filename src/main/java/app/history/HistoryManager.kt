/*
 * Keeps one shared SQLite history handle and returns Rx Completable and Single values that wrap
 * task objects reading or writing it. open must run first, because insert and the tasks use the
 * lateinit database directly; later open calls are ignored. Building a wrapper touches nothing:
 * the database work runs only when the value is subscribed.
 */
package app.history

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.history.ui.HistoryItem
import io.reactivex.Completable
import io.reactivex.Single

class HistoryManager : HistoryStore {
    var helper: HistoryDatabaseHelper? = null
    /**
     * Assigned only in open; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var database: SQLiteDatabase
    val pendingListeners = ArrayList<() -> Unit>()

    companion object {
        @JvmStatic
        val instance = HistoryManager()

    }

    @Synchronized
    fun open(context: Context) {
        // The helper doubles as the opened flag, so the first context passed in wins.
        if (helper != null) {
            return
        }
        helper = HistoryDatabaseHelper(context)
        database = helper!!.writableDatabase
    }

    /**
     * The lock guards only building the Completable, not the later delete.
     */
    @Synchronized
    fun clearHistory(): Completable = Completable.fromAction(HistoryClearTask(this))

    @Synchronized
    fun deleteByUrl(url: String): Completable = Completable.fromAction(HistoryUrlDeleteTask(this, url))

    fun insert(historyItem: HistoryItem, currentTime: Long) {
        synchronized(this) {
            historyItem.time = currentTime
            val contentValues = ContentValues()
            contentValues.put("url", historyItem.url)
            contentValues.put("title", historyItem.title)
            contentValues.put("time", historyItem.time)
            // An inserted row is the url's first visit, so later visits count on from one.
            contentValues.put("numberOfVisits", 1)
            // A duplicate url violates the primary key, and insert then returns -1.
            database.insert("history", null, contentValues)
        }
    }

    @Synchronized
    fun recordVisit(context: Context, url: String, title: String?, time: Long): Completable = Completable.fromAction(HistoryRecordTask(this, url, title, time, context))

    @Synchronized
    fun search(context: Context, query: String): Single<List<HistoryItem>> = Single.fromCallable(HistorySearchCallable(this, query, context))

    @Synchronized
    fun queryBefore(context: Context, limit: Int?, before: Long?): Single<List<HistoryItem>> = Single.fromCallable(HistoryQueryCallable(this, before, limit, context))

}
