package app.ui.history

/**
 * Runs the clearing on the UI thread; returns null when the fragment has no activity.
 */
class ClearHistoryFunction(private val fragment: BrowserFragment) : () -> Unit? {

    override fun invoke(): Unit? {
        return fragment.activity?.runOnUiThread(UiRunnable(fragment))
    }
}
