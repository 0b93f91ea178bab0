package app.ui.history

import app.ui.callbacks.BrowserFragmentCallback

/**
 * Callback bound to the fragment, relying on the interface's default members.
 */
class MainActivityCallback(val fragment: BrowserFragment) : BrowserFragmentCallback
