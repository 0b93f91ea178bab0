/*
 * Drives MainActivity under Robolectric through the browser's download and file-picking paths. A
 * long press on a page's image or link builds a list dialog whose entries enqueue a
 * DownloadManager request, add a tab or copy the link to the clipboard. Rows stored through
 * DownloadDao appear in the downloads sheet, and a completion broadcast for a known id raises a
 * snackbar. The page's file chooser, with or without the camera, answers its ValueCallback. Each
 * test launches a fresh activity and calls idle after every action, because dialogs, sheets,
 * broadcasts and results are posted to the main looper rather than handled inline.
 */
package app.proxy.download

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.db.DownloadDao
import app.download.db.DownloadItem
import app.proxy.dialog.FragmentHost
import app.ui.history.DownloadsFragment
import app.ui.locations.sheet.SheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.time.Duration

/**
 * The link long-press menu, downloads (DownloadManager + the "downloadManager" database),
 * the downloads sheet, the completion snackbar and the page's file chooser.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric built
     * for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the system DownloadManager; requestCount and getRequest expose what the app
     * enqueued, and no real transfer takes place.
     */
    private val downloadManager get() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    @Before
    fun setUp() {
        // Trampoline runs io-scheduled work on the calling thread, so database writes and the
        // blockingGet reads in these tests finish before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * Clears the scheduler hook so it does not carry over into other test classes.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Advances the main looper's clock by the given seconds (default 1) and runs every task due in
     * that window, delayed ones included.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun launchMain(): MainActivity {
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // posted startup work, such as creating the first tab, run before tests read currentTab.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Each !! fails the test with a NullPointerException if there is no current tab or the tab has
     * no WebView yet.
     */
    private fun currentWebView(activity: MainActivity): WebView = activity.getTabsManager().currentTab()!!.webView!!

    /** Long-presses the current page where [type] content with [url] is, as the user does. */
    private fun longPress(activity: MainActivity, type: Int, url: String) {
        val webView = currentWebView(activity)
        // The app's long-press handler reads this hit test result to choose which menu entries to
        // build.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(type, url))
        // The web engine hands a long press to the view's long-click listener.
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        idle()
    }

    /**
     * Reads the list inside the most recently shown dialog, which is where the link menu and the
     * sheet's long-press menu put their entries.
     */
    private fun latestList(): ListView = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)

    /**
     * The entry labels, taken from the adapter items' toString in display order; tests compare
     * them with exact expected menus.
     */
    private fun entries(list: ListView): List<String> = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    private fun choose(list: ListView, entry: String) {
        val position = entries(list).indexOf(entry)
        // indexOf gives -1 for a missing label, and the failure message lists the labels that were
        // present.
        assertTrue("no entry $entry in ${entries(list)}", position >= 0)
        // A null view is enough: performItemClick calls the list's item-click listener with the
        // position, just as a tap on that row would.
        list.performItemClick(null, position, position.toLong())
        idle()
    }

    /** Opens the downloads sheet through the more-options menu. */
    private fun openDownloads(activity: MainActivity): DownloadsFragment {
        activity.showMoreOptions()
        idle()
        // The more-options menu is a FragmentHost found by its tag; its downloads button opens the
        // sheet.
        val host = activity.supportFragmentManager.findFragmentByTag("MoreOptionsDialog") as FragmentHost
        host.requireView().findViewById<View>(R.id.downloads_button).performClick()
        idle()
        // last() takes the newest SheetDialogFragment, which is the one the downloads button just
        // added.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SheetDialogFragment<*>>().last()
        return sheet.fragment as DownloadsFragment
    }

    private fun rows(fragment: DownloadsFragment): List<View> {
        // Without a measure and layout pass the RecyclerView binds no children under Robolectric,
        // so childCount would be 0.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.downloads_recycler_view)
        // Laid out tall enough for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView?>(R.id.file_name) != null }
    }

    private fun record(title: String, size: String, id: Long): DownloadItem {
        val item = DownloadItem().also { it.title = title; it.size = size; it.url = "https://example.com/$title"; it.downloadId = id }
        // Asserting the insert's result makes a failed insert fail here rather than surface later
        // as a wrong row count.
        assertTrue(DownloadDao.instance.insertItem(item).blockingGet())
        return item
    }

    @Test
    fun downloadImageFromTheLinkMenuEnqueuesARequestAndTheSheetListsIt() {
        val activity = launchMain()
        longPress(activity, WebView.HitTestResult.IMAGE_TYPE, "https://example.com/pics/cat.jpg")
        val menu = latestList()
        // An image hit adds "Download image" as a fifth entry after the four a plain link gets.
        assertEquals(listOf("Open in new tab", "Open in background tab", "Share", "Copy link", "Download image"), entries(menu))

        choose(menu, "Download image")
        assertEquals(1, downloadManager.requestCount)
        val items = DownloadDao.instance.getAllItems(app).blockingGet()
        assertEquals(1, items.size)
        val item = items.single()
        assertEquals("https://example.com/pics/cat.jpg", item.url)
        // The stored name is the last path segment of the url.
        assertEquals("cat.jpg", item.name)
        val request = shadowOf(downloadManager.getRequest(item.downloadId))
        assertEquals(Uri.parse("https://example.com/pics/cat.jpg"), request.uri)
        val dir = BrowserApp.appComponent.userPreferencesProvider.get().dir
        // The request writes into the directory from the user preferences, under the same file
        // name, e.g. <dir>/cat.jpg.
        assertEquals(Uri.fromFile(File(dir, "cat.jpg")), request.destination)

        val sheet = openDownloads(activity)
        val shown = rows(sheet).map { it.findViewById<TextView>(R.id.file_name).text.toString() }
        assertEquals(listOf("cat.jpg"), shown)
        // The empty-state layout is hidden once at least one download row is shown.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.no_downloads_layout).visibility)
    }

    @Test
    fun aFileThePageStartsIsDownloadedWithItsSize() {
        val activity = launchMain()
        // The download listener is what the WebView calls when a page starts a file; the arguments
        // are url, user agent, content disposition, mime type and content length in bytes.
        shadowOf(currentWebView(activity)).downloadListener
            .onDownloadStart("https://example.com/files/report.pdf", "UA", "attachment; filename=\"report.pdf\"", "application/pdf", 2048)
        idle()
        val item = DownloadDao.instance.getAllItems(app).blockingGet().single()
        assertEquals("report.pdf", item.name)
        // details holds the size formatted with Formatter; comparing with the same call avoids
        // depending on locale-specific text for 2048 bytes.
        assertEquals(Formatter.formatFileSize(app, 2048), item.details)
        // The page's user agent is forwarded as the request's User-Agent header; first throws if
        // no such header was set.
        assertEquals("UA", shadowOf(downloadManager.getRequest(item.downloadId)).requestHeaders.first { it.first == "User-Agent" }.second)
    }

    @Test
    fun deleteAllAsksThenEmptiesTheList() {
        // Twelve downloads: ad rows go between them, and each download shows once.
        val names = (1..12).map { "file$it.zip" }
        // Ids run from 11 to 22, one per file.
        names.forEachIndexed { i, name -> record(name, "1 kB", 11L + i) }
        val sheet = openDownloads(launchMain())
        // Both sides are sorted so the check is about which files are shown, once each, not their
        // order around the ad rows.
        assertEquals(names.sorted(), rows(sheet).map { it.findViewById<TextView>(R.id.file_name).text.toString() }.sorted())

        // A long press on any row opens the list dialog holding "Delete all downloads".
        rows(sheet).first().performLongClick()
        idle()
        choose(latestList(), "Delete all downloads")
        assertTrue(DownloadDao.instance.getAllItems(app).blockingGet().isEmpty())
        // After the delete the sheet binds no download rows and shows its empty state.
        assertEquals(0, rows(sheet).size)
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.no_downloads_layout).visibility)
    }

    @Test
    fun emptySheetShowsTheEmptyState() {
        val sheet = openDownloads(launchMain())
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.no_downloads_layout).visibility)
    }

    @Test
    fun aTapOpensTheFileWithActionView() {
        record("song.mp3", "3 MB", 21)
        val activity = launchMain()
        val sheet = openDownloads(activity)
        rows(sheet).single().performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The file is exposed through the app's FileProvider authority, "<package>.fileprovider",
        // not as a file path.
        assertTrue(intent.data.toString(), intent.data.toString().startsWith("content://${app.packageName}.fileprovider/"))
        assertTrue(intent.data.toString().endsWith("/song.mp3"))
        // The read grant lets the receiving app open the content URI.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun theCompletionBroadcastShowsASnackbarThatOpensTheFile() {
        record("movie.mp4", "9 MB", 31)
        val activity = launchMain()
        // Id 31 matches the record above; the broadcast reaches the receiver the activity
        // registered, and idle delivers it.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 31L))
        idle()
        // The snackbar is added inside the window's decor view, so its text and action are found
        // there.
        val root = activity.window.decorView
        assertEquals("Download finished", root.findViewById<TextView>(R.id.snackbar_text).text.toString())

        val open = root.findViewById<TextView>(R.id.snackbar_action)
        assertEquals("Open", open.text.toString())
        open.performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.data.toString().endsWith("/movie.mp4"))
    }

    @Test
    fun aCompletionOfAnUnknownDownloadShowsNothing() {
        val activity = launchMain()
        // Id 99 has no stored row, so no snackbar is added and findViewById returns null.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L))
        idle()
        assertNull(activity.window.decorView.findViewById<View>(R.id.snackbar_text))
    }

    @Test
    fun openInNewTabAddsATabWithThatUrl() {
        val activity = launchMain()
        val tabs = activity.getTabsManager()
        val before = tabs.size()
        longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/next")
        val menu = latestList()
        // A plain link hit yields four entries and no download entry.
        assertEquals(listOf("Open in new tab", "Open in background tab", "Share", "Copy link"), entries(menu))

        choose(menu, "Open in new tab")
        // The new tab is added and becomes the current one, showing the long-pressed url.
        assertEquals(before + 1, tabs.size())
        assertEquals("https://example.com/next", tabs.currentTab()!!.url)
    }

    @Test
    fun copyLinkPutsTheLinkOnTheClipboard() {
        val activity = launchMain()
        longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/copied")
        choose(latestList(), "Copy link")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.com/copied", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Records whether the page's callback was answered and with what; called tells a null answer
     * apart from no answer at all.
     */
    private class Recorder : ValueCallback<Array<Uri>> {
        var called = false
        var value: Array<Uri>? = null
        override fun onReceiveValue(value: Array<Uri>?) {
            called = true
            this.value = value
        }
    }

    /**
     * Minimal chooser parameters: open mode, any type, no capture, and an ACTION_GET_CONTENT
     * intent that the app wraps in a chooser.
     */
    private class Params : WebChromeClient.FileChooserParams() {
        override fun getMode() = WebChromeClient.FileChooserParams.MODE_OPEN
        override fun getAcceptTypes() = arrayOf("*/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @Test
    fun theChosenFileReachesThePageCallback() {
        val activity = launchMain()
        val webView = currentWebView(activity)
        val callback = Recorder()
        // true means the chrome client took the callback and will answer it later.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, Params()))
        idle()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The chooser carries the actual picker intent in EXTRA_INTENT.
        val picker = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)

        val picked = Uri.parse("content://media/external/images/1")
        // receiveResult matches the chooser intent to its request code and calls the activity's
        // onActivityResult with the picked Uri as data.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        assertTrue(callback.called)
        assertEquals(listOf(picked), callback.value!!.toList())
    }

    @Test
    fun aCancelledChooserAnswersThePageWithNull() {
        val activity = launchMain()
        val webView = currentWebView(activity)
        val callback = Recorder()
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, Params())
        idle()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // A cancelled chooser with no data must still answer the page, and the callback receives
        // null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(callback.called)
        assertNull(callback.value)
    }

    @Test
    fun cameraCaptureWaitsForTheCameraPermissionThroughTheGrantStandIn() {
        val activity = launchMain()
        // With true as its second argument, showFileChooser goes through the camera path checked
        // below.
        val page = activity.tabPagerAdapter.page
        // The device's shared Pictures folder, where the photo's file is made.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        val callback = Recorder()
        page.showFileChooser(callback, true)
        idle()
        // Not granted yet: the activity asks the user, no chooser is started.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // The grant makes later permission checks pass; the result is then delivered with the same
        // request code the activity used, as the system would.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(
            shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // EXTRA_INITIAL_INTENTS holds the extra entries offered first in the chooser; here it is
        // exactly one camera capture intent.
        val capture = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        assertEquals(listOf(MediaStore.ACTION_IMAGE_CAPTURE), capture.map { it.action })
        // EXTRA_OUTPUT is where the camera writes the photo, given as a FileProvider content URI.
        val output = capture.single().getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString()
        assertTrue(output, output.startsWith("content://${app.packageName}.fileprovider/"))
        // photoPath is set before the chooser starts, so it exists when the camera returns without
        // data.
        assertNotNull(page.photoPath)

        // The camera returns no data: the photo's file goes to the page.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(listOf(Uri.parse(page.photoPath)), callback.value!!.toList())
    }

    @Test
    fun aDeniedCameraPermissionStartsNothing() {
        val activity = launchMain()
        activity.tabPagerAdapter.page.showFileChooser(Recorder(), true)
        idle()
        // Taking the permission request off the queue leaves it empty unless the denied result
        // starts something.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        activity.onRequestPermissionsResult(
            shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
