package app.browser.core.main.searchview

/** The outer search view, which the inner (resizable) view asks to expand or collapse. */
interface SearchViewInterface {
    /**
     * Called by the inner view; the outer view makes the layout change.
     */
    fun expandInnerSearchView()

    /** [hasHistory]: collapse to the top bar; without history the search takes the whole page. */
    fun collapseInnerSearchView(hasHistory: Boolean)

    fun hasFocus(): Boolean
}
