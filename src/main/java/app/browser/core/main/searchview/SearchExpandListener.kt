package app.browser.core.main.searchview

/** Told when the address bar expands for typing and when it collapses back. */
interface SearchExpandListener {
    /**
     * No state is passed, so implementers track expanded or collapsed themselves.
     */
    fun onSearchExpanded()
    fun onSearchCollapsed()
}
