package app.ui.callbacks

/**
 * What the browser page tells its host about changes it made itself.
 */
interface BrowserFragmentCallback {
    /** The history was changed from the page (an entry removed or all cleared). */
    fun handleHistoryChange() {}
}
