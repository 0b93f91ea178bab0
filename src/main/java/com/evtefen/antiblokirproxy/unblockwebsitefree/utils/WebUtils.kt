package com.evtefen.antiblokirproxy.unblockwebsitefree.utils

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import app.history.HistoryManager
import io.reactivex.Completable
import io.reactivex.Scheduler

/**
 * Clears what the web views leave behind when a session ends (MainActivity.clearSession).
 */
object WebUtils {

    /** Removes every cookie; the removal runs on [scheduler]. */
    @JvmStatic
    fun clearCookies(context: Context, scheduler: Scheduler) {
        Completable.fromAction {
            val cookieManager = CookieManager.getInstance()
            // No callback is passed, so the removal result is not awaited. flush writes the
            // emptied store to disk.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }.subscribeOn(scheduler).subscribe({}, Throwable::printStackTrace)
    }

    /** Empties the web view cache and the web storage of all sites. */
    @JvmStatic
    fun clearCache(context: Context) {
        // The cache is shared by all web views, so a short-lived view is enough to clear it. It is
        // destroyed at once.
        val webView = WebView(context)
        webView.clearCache(true)
        webView.destroy()
        WebStorage.getInstance().deleteAllData()
    }

    /** Deletes the browsing history. */
    @JvmStatic
    fun clearHistory() {
        // Errors are only printed, never passed to the caller.
        HistoryManager.instance.clearHistory().subscribe({}, Throwable::printStackTrace)
    }
}
