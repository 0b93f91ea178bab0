package app.extensions

import app.browser.base.core.preferences.UserPreferences
import app.proxy.dialog.BaseProxyDialog

/** Gives [dialog] the app's [UserPreferences] (the member injection of the dialog). */
fun injectUserPreferences(dialog: BaseProxyDialog, userPreferences: UserPreferences) {
    // Overwrites any preferences the dialog already held.
    dialog.userPreferences = userPreferences
}
