/*
 * Turns a download that a page starts into a system DownloadManager job and a row in the downloads
 * database. download guesses a file name, builds a request that saves into the settings' folder
 * with the page's user agent and cookies, enqueues it, and then records the returned id with the
 * url, name and size on an I/O thread.
 */
package app.proxy.download

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.URLUtil
import app.browser.base.core.preferences.UserPreferences
import app.download.db.DownloadDao
import app.download.db.DownloadItem
import app.proxy.controller.BrowserCallback
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Starts a download (a file the page starts, or the link menu's download image) with the system
 * DownloadManager into the download folder of the settings, and records it in the downloads
 * database.
 */
class DownloadHandler {

    fun download(
        activity: Activity,
        callback: BrowserCallback,
        userPreferences: UserPreferences,
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentSize: String
    ) {
        // The guessed name titles the notification, names the file in the folder and is stored as
        // the record's title, which the downloads list later joins to the folder to open the file.
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        val folder = File(userPreferences.dir)
        // Creates the folder before the system writes into it; the result is ignored, so an
        // existing folder does no harm.
        folder.mkdirs()

        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimeType)
            .addRequestHeader("User-Agent", userAgent)
            .setTitle(fileName)
            .setDestinationUri(Uri.fromFile(File(folder, fileName)))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // getCookie gives null when the url has no cookies, and then no Cookie header is added.
        CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }

        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val item = DownloadItem()
        // enqueue returns the system's id for the job, which is kept so the record matches it.
        item.downloadId = manager.enqueue(request)
        item.url = url
        item.title = fileName
        item.size = contentSize

        // The insert runs on an I/O thread and its subscription is not kept; a failure is only
        // logged, and the download itself goes on.
        DownloadDao.instance.insertItem(item)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.e("DownloadHandler", "download not recorded", it) })
    }
}
