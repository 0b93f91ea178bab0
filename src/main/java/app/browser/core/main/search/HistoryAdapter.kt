package app.browser.core.main.search

import app.history.ui.HistoryItem

/** Receives the suggestion results that [app.browser.core.main.presenter.HistoryPresenter] finds. */
interface HistoryAdapter {
    fun clear()

    /** [kind]: the kind of result list (0 history entries). */
    fun addItems(suggestions: List<HistoryItem>, kind: Int)

    /**
     * By default this just calls addItems. Override it when an update must differ from adding.
     */
    fun update(suggestions: List<HistoryItem>, kind: Int) = addItems(suggestions, kind)
}
