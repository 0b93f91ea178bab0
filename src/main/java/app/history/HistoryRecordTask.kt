package app.history

import android.content.ContentValues
import android.content.Context
import app.history.ui.HistoryItem
import project.browser.core.main.utils.UrlUtils
import core.extensions.toHistoryItem
import io.reactivex.functions.Action

class HistoryRecordTask(val manager: HistoryManager,
                        val url: String,
                        val title: String?,
                        val time: Long,
                        val context: Context) : Action {

    override fun run() {
        // Special urls are never recorded.
        if (UrlUtils.isSpecialUrl(url)) {
            return
        }
        val contentValues = ContentValues()
        // Always stores a trailing slash, e.g. "a.com" becomes "a.com/", so one page maps to one
        // row.
        val urlWithSlash = if (!url.endsWith("/")) {
            "$url/"
        } else url
        // Existing entries are matched regardless of scheme and "www." prefix
        val urlWithoutScheme = urlWithSlash.replace("http://", "").replace("https://", "").replace("www.", "")
        contentValues.put("title", title
            ?: "")
        contentValues.put("time", time)
        contentValues.put("url", urlWithSlash)
        // The stored url is compared in the same scheme- and "www."-less form, so only that page's
        // row matches.
        val sameUrl = "replace(replace(replace(url, 'http://', ''), 'https://', ''), 'www.', '') = ?"
        manager.database
                .query(false, "history", null, sameUrl, arrayOf(urlWithoutScheme), null, null, null, "1")
                .use { cursor ->
                    if (cursor.moveToFirst()) {
                        val numberOfVisits = cursor.toHistoryItem(context).numberOfVisits
                        // Visit count grows by one per recorded visit, starting from the stored
                        // value.
                        contentValues.put("numberOfVisits", numberOfVisits + 1)
                        contentValues.put("url", urlWithSlash)
                        // Rewrites title, time and url of the matched row only.
                        manager.database.update("history", contentValues, "url = ?", arrayOf(cursor.getString(cursor.getColumnIndexOrThrow("url"))))
                    } else {
                        // A first visit inserts a row with numberOfVisits 1.
                        manager.insert(HistoryItem(urlWithSlash, title
                            ?: ""), time)
                    }
                }
    }
}
