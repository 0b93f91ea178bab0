package app.ui.history

/**
 * Tells the activity listener that history changed.
 */
class HistoryChangeFunction(private val fragment: BrowserFragment): ()->Unit {
    override fun invoke() {
        fragment.mainActivityListener.handleHistoryChange()
    }
}
