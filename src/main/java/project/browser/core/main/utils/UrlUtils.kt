package project.browser.core.main.utils

import android.net.Uri

/** Rules for the addresses the browser shows, loads and records. */
object UrlUtils {

    /** The address of the start page (the home page lists); a tab showing it has no web page. */
    const val HOME_URL = "about:home"

    /**
     * These are matched against the trimmed, lowercased address, so each entry must stay
     * lowercase.
     */
    private val SPECIAL_SCHEMES = listOf("about:", "file:", "data:", "javascript:", "content:", "chrome:")

    /** True for the start page (also a tab with no address yet). */
    @JvmStatic
    fun isHomeUrl(url: String?): Boolean =
        url == null || url.isBlank() || url == HOME_URL || url == "about:blank"

    /** Internal and local addresses, which are never recorded in the history. */
    @JvmStatic
    fun isSpecialUrl(url: String?): Boolean {
        // A null or blank address counts as special, so a page with no address is never recorded.
        if (url == null || url.isBlank()) return true
        val lower = url.trim().lowercase()
        return SPECIAL_SCHEMES.any { lower.startsWith(it) }
    }

    /** A web page address (http or https) that may be reloaded as it is. */
    @JvmStatic
    fun isSafe(url: String?): Boolean {
        if (url == null) return false
        val lower = url.trim().lowercase()
        return lower.startsWith("http://") || lower.startsWith("https://")
    }

    /** The address without scheme, "www." and trailing slash, as the address bar shows it. */
    @JvmStatic
    fun shortenUrl(url: String?): String {
        if (url == null) return ""
        var result = url.trim()
        val schemeEnd = result.indexOf("://")
        if (schemeEnd > 0 && isSafe(result)) {
            result = result.substring(schemeEnd + 3)
        }
        if (result.startsWith("www.")) {
            result = result.substring(4)
        }
        // Only one trailing slash is removed: "a.com//" becomes "a.com/".
        if (result.endsWith("/")) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    /** The address as shown in the unfocused address bar: empty for the start page, else shortened. */
    @JvmStatic
    fun formatUrl(url: String?): String = if (isHomeUrl(url)) "" else shortenUrl(url)

    /** The host of [url] ("www." dropped); the address itself when it has none. */
    @JvmStatic
    fun hostOf(url: String): String {
        val host = Uri.parse(url).host ?: Uri.parse("http://$url").host ?: return url
        return host.removePrefix("www.")
    }

    /** The address bar text, trimmed. */
    @JvmStatic
    fun normalize(text: String?): String = text?.trim() ?: ""

    /** Two addresses that differ only in surrounding spaces, scheme, "www." or a trailing slash. */
    @JvmStatic
    fun isSameUrl(first: String?, second: String?): Boolean =
        shortenUrl(normalize(first)).equals(shortenUrl(normalize(second)), ignoreCase = false)
}
