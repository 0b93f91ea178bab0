/*
 * Wraps a web view as one browser tab. The constructor sets the view up from the user preferences,
 * takes an address and title from a saved bundle when one is given, and loads that address unless
 * it is a start page address. The view's client callbacks write progress, title and address into
 * the tab's fields. Only while isForeground is set do they also pass them on to the
 * BrowserFragment and to the activity's UIController. A home address given to loadUrl loads
 * nothing: homeShown makes url report startUrl while the view still holds its last page, until the
 * next onPageStarted. After destroy, webView is null, every navigation call does nothing and url
 * falls back to startUrl.
 */
package project.browser.core.main.view.tab

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import app.browser.base.core.preferences.UserPreferences
import app.browser.base.core.view.search.SearchHistoryStore
import app.history.HistoryManager
import app.history.HistoryRecordTask
import com.common.utils.ext.showBrowserDialog
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.UIController
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.webview.LightningWebView
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import project.browser.core.main.utils.UrlUtils
import unnamed.ConfirmDialogListener
import unnamed.WebPathConsumer

/**
 * One browser tab: a [LightningWebView] and what the page and the activity show of it (address,
 * title, progress, back and forward). A tab opened on the start page ([UrlUtils.HOME_URL]) loads
 * nothing until an address is given.
 */
class BrowserTab(
    private val activity: Activity,
    private val page: BrowserFragment,
    private val userPreferences: UserPreferences,
    url: String?,
    savedState: Bundle? = null
) {

    /**
     * Nullable so destroy can drop it; every method reaches the view through a safe call, so calls
     * made after destroy do nothing. It is created as a LightningWebView, which initializeSettings
     * relies on when it casts the view to reach its request headers.
     */
    @JvmField
    var webView: WebView? = LightningWebView(activity, null)

    /** The address this tab shows while its web view has none (the start page). */
    private var startUrl: String = url ?: UrlUtils.HOME_URL

    /** The page's title, or empty while none has been received. */
    var title: String = ""
        /**
         * Set only inside this tab: restored from the saved bundle, cleared when a page starts or
         * the start page is shown, replaced by a received title, and kept in onPageFinished when
         * the view reports no title.
         */
        private set

    /** Loading progress of the page, 0 to 100 (100 when idle). */
    var progress: Int = 100
        /**
         * Written through onProgress and by loadUrl on the start page; for example onPageStarted
         * drops it to 0 and onPageFinished raises it to 100.
         */
        private set

    /** Whether this tab's view is the one the page shows. */
    var isForeground: Boolean = false

    /** Find-in-page state of this tab. */
    val searchModel: SearchModel

    /**
     * Non-null only when the hosting activity implements UIController; without it the button
     * updates are skipped and a local file link is blocked without asking.
     */
    private val uiController: UIController?
        get() = activity as? UIController

    /** Whether the start page is shown over the web view's last page (after Home). */
    private var homeShown = false

    /** The address of the page shown, or the start page. */
    val url: String
        get() {
            // Example: after loadUrl("about:home") on a tab that shows a page, the view still
            // reports that page's address, but homeShown makes this return about:home until the
            // next page starts.
            val current = webView?.url
            return if (homeShown || current.isNullOrBlank()) startUrl else current
        }

    init {
        // The view was created just above, so it is non-null here; the clients are attached before
        // any load so that the first page's callbacks reach this tab.
        val view = webView!!
        view.isFocusableInTouchMode = true
        view.isFocusable = true
        view.isSaveEnabled = true
        view.webViewClient = TabWebViewClient()
        view.webChromeClient = TabChromeClient()
        view.setDownloadListener { downloadUrl, userAgent, contentDisposition, mimeType, contentLength ->
            page.onDownloadStart(downloadUrl, userAgent, contentDisposition, mimeType, contentLength)
        }
        view.setOnLongClickListener(LinkLongClickListener())
        initializeSettings(view)
        searchModel = SearchModel(view)

        // A saved address replaces the constructor's one; the saved title is shown until the
        // restored page starts and onPageStarted clears it.
        val savedUrl = savedState?.getString(KEY_URL)
        title = savedState?.getString(KEY_TITLE) ?: ""
        if (savedUrl != null) {
            startUrl = savedUrl
        }
        // A start page address (null, blank, about:home or about:blank) loads nothing, so the view
        // stays empty until loadUrl gets a real address.
        if (!UrlUtils.isHomeUrl(startUrl)) {
            view.loadUrl(startUrl)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initializeSettings(view: WebView) {
        // Runs once, when the tab is created, so a preference changed later affects only tabs
        // created after the change.
        val settings = view.settings
        settings.javaScriptEnabled = userPreferences.javaScriptEnabled
        // Pages may open windows by themselves only while pop-up blocking is off.
        settings.javaScriptCanOpenWindowsAutomatically = !userPreferences.blockPopupsEnabled
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = userPreferences.overviewModeEnabled
        settings.useWideViewPort = userPreferences.useWideViewPortEnabled
        settings.blockNetworkImage = userPreferences.blockImagesEnabled
        settings.textZoom = userPreferences.textSize
        settings.setGeolocationEnabled(userPreferences.locationEnabled)
        settings.layoutAlgorithm = if (userPreferences.textReflowEnabled) WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING else WebSettings.LayoutAlgorithm.NORMAL
        settings.saveFormData = userPreferences.savePasswordsEnabled
        if (userPreferences.invertColorsEnabled) {
            // The page is drawn through a colour matrix that turns each colour into its negative.
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(floatArrayOf(
                -1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f))
            // The filter works through the paint of the view's hardware layer, so the whole layer
            // is drawn inverted.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
        // The header map of the LightningWebView; with both privacy switches on it holds DNT=1 and
        // the two identifying headers set to empty strings.
        val requestHeaders = (view as LightningWebView).requestHeaders
        if (userPreferences.doNotTrackEnabled) {
            requestHeaders["DNT"] = "1"
        }
        if (userPreferences.removeIdentifyingHeadersEnabled) {
            requestHeaders["X-Requested-With"] = ""
            requestHeaders["X-Wap-Profile"] = ""
        }
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // File access starts off; shouldOverride turns it on for this view only after the user
        // agrees to open a local file.
        settings.allowFileAccess = false
        // The geolocation database lives in the app's own folder, resolved off the main thread.
        Single.fromCallable { activity.getDir("geolocation", Context.MODE_PRIVATE) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WebPathConsumer<Any>(1, view), ErrorPrinter)
    }

    fun loadUrl(url: String) {
        // A home address loads nothing: the view is stopped and its back/forward list cleared,
        // title and progress are reset, and homeShown makes url report the start page. Any other
        // address clears homeShown first, so url follows the view again.
        if (UrlUtils.isHomeUrl(url)) {
            startUrl = UrlUtils.HOME_URL
            homeShown = true
            webView?.stopLoading()
            webView?.clearHistory()
            title = ""
            progress = 100
            return
        }
        homeShown = false
        webView?.loadUrl(url)
    }

    fun reload() {
        webView?.reload()
    }

    fun stopLoading() {
        webView?.stopLoading()
    }

    fun canGoBack(): Boolean = webView?.canGoBack() == true

    fun canGoForward(): Boolean = webView?.canGoForward() == true

    /**
     * The view's history moves first, then the buttons are refreshed from the new position.
     */
    fun goBack() {
        webView?.goBack()
        notifyNavigationState()
    }

    fun goForward() {
        webView?.goForward()
        notifyNavigationState()
    }

    fun onResume() {
        webView?.onResume()
        // resumeTimers resumes JavaScript timers for every web view in the process, not just this
        // one.
        webView?.resumeTimers()
    }

    fun onPause() {
        webView?.onPause()
    }

    /** What restores this tab after a restart: its address and title. */
    fun saveState(): Bundle {
        // Saves url rather than the view's own address, so a tab on the start page saves
        // about:home and is restored without loading anything.
        val bundle = Bundle()
        bundle.putString(KEY_URL, url)
        bundle.putString(KEY_TITLE, title)
        return bundle
    }

    fun destroy() {
        // The view is stopped, paused, hidden and emptied before destroy; webView is set to null
        // afterwards so no later call reaches the destroyed view.
        webView?.let {
            it.stopLoading()
            it.onPause()
            it.clearHistory()
            it.visibility = View.GONE
            it.removeAllViews()
            it.destroy()
        }
        webView = null
    }

    /** Tells the activity and the page the back/forward state, if this tab is the one shown. */
    fun notifyNavigationState() {
        // Background tabs stay silent, so their loading does not change the buttons of the tab
        // being shown.
        if (!isForeground) return
        uiController?.setBackButtonEnabled(canGoBack())
        uiController?.setForwardButtonEnabled(canGoForward())
        // Home is enabled only while url is not a start page address.
        uiController?.setHomeButtonEnabled(!UrlUtils.isHomeUrl(url))
    }

    private fun onProgress(newProgress: Int) {
        // Every tab keeps its own progress; only the shown one reports it to the page.
        progress = newProgress
        if (isForeground) {
            page.onTabProgress(this, newProgress)
        }
    }

    /** Records a finished page in the history, off the main thread. */
    private fun recordVisit(pageUrl: String, pageTitle: String?) {
        // Internal and local addresses (about:, file:, data: and the like) and blank ones are
        // never recorded.
        if (UrlUtils.isSpecialUrl(pageUrl)) return
        val context = activity.applicationContext
        // Opening the history store and writing the record both run on the io scheduler. The page
        // is told on the main thread once the write completes, and a failure only prints its stack
        // trace.
        Completable.fromAction {
            HistoryManager.instance.open(context)
            HistoryRecordTask(HistoryManager.instance, pageUrl, pageTitle, System.currentTimeMillis(), context).run()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(page::onHistoryRecorded, Throwable::printStackTrace)
    }

    /** Find-in-page model of the tab. */
    class SearchModel(webView: WebView) {
        /**
         * Built from the tab's own view when the tab is created.
         */
        val searchStore: SearchHistoryStore? = SearchHistoryStore(webView)
    }

    /**
     * Inner, so its callbacks can update this tab's fields; page notices pass this@BrowserTab so
     * the page knows which tab changed.
     */
    private inner class TabWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // A new page leaves the start page behind and resets title and progress before the
            // page is told the new address.
            homeShown = false
            title = ""
            onProgress(0)
            if (isForeground) {
                page.onTabUrlChanged(this@BrowserTab, url)
            }
            notifyNavigationState()
        }

        override fun onPageFinished(view: WebView, url: String) {
            onProgress(100)
            val pageTitle = view.title
            if (!pageTitle.isNullOrEmpty()) {
                title = pageTitle
            }
            // Records the visit with the title the view reports, which may be null even when an
            // earlier title was kept above.
            recordVisit(url, view.title)
            if (isForeground) {
                page.onTabUrlChanged(this@BrowserTab, url)
            }
            notifyNavigationState()
        }

        /**
         * Both overloads share one rule, so older and newer WebView callbacks behave alike;
         * returning false lets the view load the address itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            shouldOverride(view, request.url.toString())

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            shouldOverride(view, url)

        /** A local file opened from a web page is loaded only after the user agrees. */
        private fun shouldOverride(view: WebView, url: String): Boolean {
            val current = view.url
            if (url.startsWith("file://") && (current == null || !current.startsWith("file://"))) {
                val controller = uiController ?: return true
                // The load is cancelled now and, if the user agrees, started again with file
                // access turned on for this view.
                controller.showBlockedLocalFileDialog {
                    view.settings.allowFileAccess = true
                    view.loadUrl(url)
                }
                return true
            }
            return false
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The handler stays pending until the user answers; the loader's callback proceeds
            // when the user agreed and cancels otherwise.
            val loader = TabLoader(error.url) { _, proceed, _ ->
                if (proceed) handler.proceed() else handler.cancel()
            }
            // Not cancelable, so the dialog closes only through one of its two buttons, and each
            // button answers the handler.
            val builder = AlertDialog.Builder(activity)
                .setTitle(R.string.title_warning)
                .setMessage(error.url)
                .setCancelable(false)
                .setPositiveButton(R.string.action_open, ConfirmDialogListener(0, loader, false))
                .setNegativeButton(android.R.string.cancel, ConfirmDialogListener(1, loader, false))
            showBrowserDialog(builder, activity)
        }
    }

    private inner class TabChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            onProgress(newProgress)
        }

        /**
         * A null title is stored as empty; only the shown tab passes it on to the page.
         */
        override fun onReceivedTitle(view: WebView, newTitle: String?) {
            title = newTitle ?: ""
            if (isForeground) {
                page.onTabTitleChanged(this@BrowserTab, title)
            }
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            page.showFileChooser(filePathCallback, fileChooserParams.isCaptureEnabled)
            // Returning true tells the view the chooser is handled, so the page must answer
            // filePathCallback itself.
            return true
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            page.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            page.onHideCustomView()
        }
    }

    /** A long press on a link opens the link menu. */
    private inner class LinkLongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // Reads what lies under the press; when there is no tab view or no address under it,
            // the press is not consumed.
            val result = webView?.hitTestResult ?: return false
            val extra = result.extra ?: return false
            return when (result.type) {
                // Linked images count as links, so they get the link menu rather than the image
                // menu.
                WebView.HitTestResult.SRC_ANCHOR_TYPE,
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    page.showLinkMenu(extra)
                    true
                }
                WebView.HitTestResult.IMAGE_TYPE -> {
                    page.showImageMenu(extra)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Error consumer for the geolocation folder lookup; a failure is printed and nothing else
     * happens.
     */
    private object ErrorPrinter : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        /**
         * Keys shared by saveState and the constructor; renaming one stops older bundles from
         * being read back.
         */
        private const val KEY_URL = "URL"
        private const val KEY_TITLE = "TITLE"
    }
}
