package app.ui.history

/**
 * Forwards the loaded flag to the fragment.
 */
class HistoryLoadedFunction(val fragment: BrowserFragment) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        fragment.historyLoaded(loaded)
    }
}
