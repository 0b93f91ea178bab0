package app.browser.base.core.view.search

import android.webkit.WebView

/**
 * Find-in-page state of one tab: the words searched in its page and the steps between their
 * matches.
 */
class SearchHistoryStore(private val webView: WebView) {

    /** Words searched in this tab, newest last. */
    val searches = ArrayList<String>()

    /** The words whose matches are highlighted now, or null when no search is active. */
    var query: String? = null
        private set

    /** Highlights every match of [query] in the page and remembers the search. */
    fun addSearch(query: String) {
        // Removed first so a repeated query moves to the end rather than appearing twice, e.g. [a,
        // b] plus a gives [b, a].
        searches.remove(query)
        searches.add(query)
        this.query = query
        // findAllAsync returns at once; the page highlights its matches later.
        webView.findAllAsync(query)
    }

    /** Moves to the next match. */
    fun next() {
        // true steps forward; false, in previous, steps back.
        webView.findNext(true)
    }

    /** Moves to the previous match. */
    fun previous() {
        webView.findNext(false)
    }

    /** Removes the highlighting and ends the search. */
    fun clear() {
        query = null
        webView.clearMatches()
    }
}
