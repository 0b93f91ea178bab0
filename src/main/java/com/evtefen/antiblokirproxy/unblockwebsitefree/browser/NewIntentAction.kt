package com.evtefen.antiblokirproxy.unblockwebsitefree.browser

import android.content.Intent

/**
 * Opens the link of an intent that reached the running MainActivity; queued in the tabs
 * manager's postInitActions while the tabs are not ready.
 */
class NewIntentAction(private val presenter: BrowserPresenter, private val intent: Intent) : () -> Unit {
    override fun invoke() {
        // onNewIntent ignores intents that are not VIEW and ones without an address.
        presenter.onNewIntent(intent)
    }
}
