package app.browser.core.main.presenter

import android.content.Context
import app.browser.core.main.search.HistoryAdapter
import app.history.HistoryManager
import app.history.ui.HistoryItem
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.ListConsumer

/**
 * Finds the history entries whose title or address contains the typed text
 * ([HistoryManager.search]) and hands them to [adapter] (through [ListConsumer], kind 0).
 */
class HistoryPresenter(@JvmField val adapter: HistoryAdapter, private val context: Context) {

    private var searchDisposable: Disposable? = null

    /** Drops a search still running, so its results never arrive after a newer query. */
    fun clear() {
        searchDisposable?.dispose()
        searchDisposable = null
    }

    /** An empty query finds nothing (the list stays cleared). */
    fun fetch(query: String) {
        // Cancels the previous search first, even when the new query is blank.
        clear()
        // Whitespace-only text counts as empty. Other text is searched with its outer spaces
        // trimmed.
        if (query.isBlank()) {
            return
        }
        // The search and the marking run on an io thread. The results reach the adapter on the
        // main thread.
        searchDisposable = HistoryManager.instance.search(context, query.trim())
            .map { items -> markAsHistory(items) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ListConsumer<List<HistoryItem>>(0, this))
    }

    private fun markAsHistory(items: List<HistoryItem>): List<HistoryItem> {
        // Changes the items in place and returns the same list.
        items.forEach { it.iconRes = R.drawable.ic_suggestion_history }
        return items
    }
}
