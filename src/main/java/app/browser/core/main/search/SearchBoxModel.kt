package app.browser.core.main.search

import app.browser.base.core.preferences.UserPreferences
import project.browser.core.main.utils.UrlUtils

/**
 * What the address bar shows for a page, per the setting `urlBoxContentChoice`:
 * 0 the domain, 1 the whole address, 2 the page title (the address while there is no title).
 * The start page shows nothing.
 */
class SearchBoxModel(private val userPreferences: UserPreferences) {

    fun formatUrl(url: String, title: String?): String {
        // Checked before the setting, so the start page is blank in every mode.
        if (UrlUtils.isHomeUrl(url)) {
            return ""
        }
        return when (userPreferences.urlBoxContentChoice) {
            0 -> UrlUtils.hostOf(url)
            // A blank title counts as missing, e.g. a title of only spaces shows the address
            // instead.
            2 -> if (title.isNullOrBlank()) url else title
            else -> url
        }
    }
}
