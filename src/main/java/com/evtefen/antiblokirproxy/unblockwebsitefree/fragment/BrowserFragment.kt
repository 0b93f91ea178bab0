package com.evtefen.antiblokirproxy.unblockwebsitefree.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

import app.browser.base.core.di.AppComponent
import app.browser.base.core.preferences.UserPreferences
import app.browser.core.main.searchview.CloseableEditTextListener
import app.browser.core.main.searchview.SearchExpandListener
import app.di.AppInitializer
import app.history.HistoryManager
import app.history.ui.HistoryItem
import app.proxy.controller.BrowserCallback
import app.proxy.dialog.LinkOptionsMenu
import app.proxy.dialog.SelectLocationFragment
import app.proxy.download.DownloadHandler
import app.ui.history.FileChooserTask
import app.ui.history.ImageCaptureChooserTask
import com.anthonycr.grant.PermissionsManager
import android.Manifest
import app.proxy.listeners.ProxyDialogListener
import app.ui.callbacks.BrowserFragmentCallback
import app.history.BookmarkDao
import app.ui.history.BookmarkAddedConsumer
import app.ui.history.BookmarkCheckedListener
import app.ui.history.BookmarkErrorConsumer
import app.ui.history.BookmarkRemovedConsumer
import app.ui.history.BookmarkStateConsumer
import app.ui.history.ClearHistoryFunction
import app.ui.history.DownloadReceiverRegistration
import app.ui.history.HistoryLoadedFunction
import app.ui.history.MainActivityCallback
import app.utils.ProxyUtils
import app.utils.ThemeUtils
import com.common.utils.ext.removeFromParent
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.PageActionListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.TabsManagerInitializer
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.BrowserPresenter
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.UIController
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.TabsManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.history.EmbeddedHistoryFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.SuggestionResultsList
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.searchbar.ResizableSearchView
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.searchbar.ScrollableSearchView
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import project.browser.core.main.utils.UrlUtils
import project.browser.core.main.view.tab.BrowserTab
import unnamed.DisplayValueProvider
import unnamed.HistoryStateQuery
import unnamed.SearchViewAction
import unnamed.UrlTextProvider
import java.net.URLEncoder

class BrowserFragment : Fragment(), BrowserCallback {

    lateinit var userPreferences: UserPreferences
    lateinit var proxyUtils: ProxyUtils
    private val background = ColorDrawable()

    lateinit var contentFrame: FrameLayout
    private var attachedTabsManager: TabsManager? = null
    var darkMode = false
    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Injection and the provider reads happen here, so userPreferences and proxyUtils are set
     * before the view callback and later lifecycle calls use them.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val app: AppComponent = BrowserApp.appComponent
        app.inject(this)

        userPreferences = app.userPreferencesProvider.get()
        setFullscreen(userPreferences.fullScreenEnabled, false)

        AppInitializer.init(app.application)
        // proxyUtils is fetched only after AppInitializer.init has run with the application.
        proxyUtils = app.proxyUtilsProvider.get()
        (activity as? UIController)?.let { setTabsManager(it.getTabsManager()) }
        // The download-complete receiver is registered while this page exists.
        lifecycle.addObserver(DownloadReceiverRegistration(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? =
        inflater.inflate(R.layout.browser_content, container, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        contentFrame = view.findViewById(R.id.content_frame)

        // Any nonzero themeMode counts as dark; only 0 is light.
        darkMode = userPreferences.themeMode != 0
        background.setColor(ThemeUtils.getThemeColor(requireContext()))

        ThemeUtils.applyIcon(requireContext(), R.drawable.ic_webpage, darkMode)
        ThemeUtils.getThemeColor(requireContext())

        bindPageViews(view)
        val activity = requireActivity()
        presenter = BrowserPresenter(activity, this, tabsManager, userPreferences)
        presenter?.setupTabs(activity.intent)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()

        // Nothing is attached until setTabsManager has been called, and nothing is attached when
        // activity is null.
        attachedTabsManager?.apply {
            activity?.let {
                attachActivity(it)
                proxyUtils.attachActivity(activity!!)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Throws if activity is null, so this must only run while the fragment is attached.
        proxyUtils.onLocationChanged = { if (this::scrollableSearchView.isInitialized) scrollableSearchView.updateCountryFlag() }
        proxyUtils.onFragmentResume(activity!!)
    }

    override fun onStop() {
        super.onStop()
        proxyUtils.stopRouter()
    }


    fun setTabsManager(tabManager: TabsManager) {
        attachedTabsManager = tabManager
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    // ---- The page: tabs, address bar, start page ----

    /** The tab logic of this page; set once the view exists. */
    var presenter: BrowserPresenter? = null

    /** The tab switching of this page (the presenter). */
    val tabSession: BrowserPresenter?
        get() = presenter

    /** MainActivity's listener for tabs chosen or opened on this page. */
    var tabActionListener: PageActionListener? = null

    /** The start page's recently visited list (the pager adapter's embeddedHistory). */
    var embeddedHistoryFragment: EmbeddedHistoryFragment? = null

    lateinit var scrollableSearchView: ScrollableSearchView
    lateinit var suggestionResultsList: SuggestionResultsList
    var suggestionsOverlay: View? = null

    /** 0 while the suggestions are closed, 1 while they show. */
    var suggestionsState = 0

    /** The start page (shown while the current tab has no web page). */
    lateinit var bannerView: View

    var isFullscreen = false
    var isImmersive = false

    var bookmarkDisposable: Disposable? = null
    var removeBookmarkDisposable: Disposable? = null
    /** The bookmark store that the address bar's star writes to. */
    val bookmarkDao: BookmarkDao
        get() = BookmarkDao.instance
    var downloadDisposable: Disposable? = null
    val uiScheduler: Scheduler = AndroidSchedulers.mainThread()

    /** Waiting for the file chooser's result (FileChooserTask). */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /** Waiting for the image capture chooser's result (ImageCaptureChooserTask). */
    var fileCallback: ValueCallback<Array<Uri>>? = null
    var photoPath: String? = null

    val mainActivityListener: BrowserFragmentCallback = MainActivityCallback(this)

    /** Loading indicators of the page. */
    var progressListener: ProgressListener? = null

    /** The suggestions panel under the address bar. */
    val searchPanel = SearchPanel()

    private val historyList = HistoryList()
    private var hasHistory = true
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    val searchView: ScrollableSearchView
        get() = scrollableSearchView

    /** The address bar, whose bookmark toggle follows the current page. */
    val toolbarView: ScrollableSearchView
        get() = scrollableSearchView

    val searchBar: ResizableSearchView
        get() = scrollableSearchView.resizableSearchView

    /** Where the current tab's view is shown. */
    val tabViewContainer: ViewGroup?
        get() = if (this::contentFrame.isInitialized) contentFrame else null

    val currentTab: BrowserTab?
        get() = tabsManager.currentTab()

    val proxyLocations
        get() = proxyUtils.proxies

    private val uiController: UIController?
        get() = activity as? UIController

    /** The tabs of this page (its activity's tabs manager). */
    val tabsManager: TabsManager
        get() = attachedTabsManager ?: TabsManagerInitializer.instance().also { attachedTabsManager = it }

    fun historyList(): HistoryList = historyList

    fun findHistoryFragment(): EmbeddedHistoryFragment? = embeddedHistoryFragment

    private fun bindPageViews(view: View) {
        bannerView = view.findViewById(R.id.home_content)
        scrollableSearchView = view.findViewById(R.id.scrollable_search_view)
        suggestionResultsList = view.findViewById(R.id.suggestion_results_list)
        suggestionsOverlay = view.findViewById(R.id.suggestions_overlay)
        suggestionsOverlay?.setOnClickListener { searchPanel.dismiss() }
        suggestionResultsList.onSuggestionClicked = { item -> searchTheWeb(item.url) }

        scrollableSearchView.initSearchBoxModel(userPreferences)
        scrollableSearchView.screenHeightProvider = DisplayValueProvider(0, this)
        @Suppress("UNCHECKED_CAST")
        scrollableSearchView.setCountryImageProvider(DisplayValueProvider(1, this) as () -> Int)
        @Suppress("UNCHECKED_CAST")
        scrollableSearchView.setCurrentUrlProvider(UrlTextProvider(0, this) as () -> String?)
        @Suppress("UNCHECKED_CAST")
        scrollableSearchView.setOnCloseSearch(UrlTextProvider(1, this) as () -> String?)
        @Suppress("UNCHECKED_CAST")
        scrollableSearchView.setHistoryProvider(HistoryStateQuery(0, this) as () -> Boolean)
        @Suppress("UNCHECKED_CAST")
        scrollableSearchView.setHomePageChecker(HistoryStateQuery(1, this) as () -> Boolean)
        @Suppress("UNCHECKED_CAST")
        scrollableSearchView.setLoadingStateProvider(HistoryStateQuery(2, this) as () -> Boolean)
        scrollableSearchView.setOnCountryButtonClicked { showProxyLocations() }
        scrollableSearchView.setBookmarkListener(BookmarkCheckedListener(this))
        scrollableSearchView.setCancelClickListener { currentTab?.stopLoading() }
        scrollableSearchView.setReloadClickListener { currentTab?.reload() }
        scrollableSearchView.setCloseableEditListener(AddressBarListener())
        scrollableSearchView.setSearchExpandListener(AddressBarExpandListener())
        if (darkMode) {
            scrollableSearchView.setAsDark()
        }

        embeddedHistoryFragment?.let { history ->
            history.onHistoryChange = HistoryLoadedFunction(this)
            @Suppress("UNCHECKED_CAST")
            history.onReachEnd = SearchViewAction(0, this) as () -> Unit
            @Suppress("UNCHECKED_CAST")
            history.onReachStart = SearchViewAction(1, this) as () -> Unit
            @Suppress("UNCHECKED_CAST")
            history.onScrollDirectionChanged = unnamed.SearchExpandHandler(1, this) as (Boolean) -> Unit
            if (!history.isAdded) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.embedded_history_container, history)
                    .commit()
            }
        }
        progressListener = AddressBarProgress()
    }

    /** Shows [tab] on the page: its address in the bar, the start page when it has no web page. */
    fun onTabShown(tab: BrowserTab?) {
        if (!this::scrollableSearchView.isInitialized) return
        val isHome = tab == null || UrlUtils.isHomeUrl(tab.url)
        bannerView.visibility = if (isHome) View.VISIBLE else View.GONE
        contentFrame.visibility = if (isHome) View.GONE else View.VISIBLE
        if (!scrollableSearchView.isSearchFocused()) {
            // A web page keeps the bar at the top; the start page without history centres it.
            scrollableSearchView.collapseInnerSearchView(hasHistory || !isHome)
        }
        if (tab != null) {
            scrollableSearchView.setUrl(tab.url, tab.title, false)
            scrollableSearchView.setProgress(tab.progress)
            updateBookmarkState(tab.url)
        }
    }

    /** The current tab's loading progress changed. */
    fun onTabProgress(tab: BrowserTab, progress: Int) {
        if (!this::scrollableSearchView.isInitialized) return
        scrollableSearchView.setProgress(progress)
        scrollableSearchView.setAsLoading(progress < 100)
    }

    /** The current tab went to [url]. */
    fun onTabUrlChanged(tab: BrowserTab, url: String) {
        if (!this::scrollableSearchView.isInitialized) return
        if (!scrollableSearchView.isSearchFocused()) {
            scrollableSearchView.setUrl(url, tab.title, false)
        }
        val isHome = UrlUtils.isHomeUrl(url)
        bannerView.visibility = if (isHome) View.VISIBLE else View.GONE
        contentFrame.visibility = if (isHome) View.GONE else View.VISIBLE
        updateBookmarkState(url)
    }

    /** The current tab received its page's title. */
    fun onTabTitleChanged(tab: BrowserTab, title: String) {
        if (!this::scrollableSearchView.isInitialized) return
        if (!scrollableSearchView.isSearchFocused()) {
            scrollableSearchView.setUrl(tab.url, title, false)
        }
    }

    /** A page was recorded in the history: it joins this session's list and the start page's. */
    fun onHistoryRecorded() {
        currentTab?.let { tab ->
            if (!UrlUtils.isHomeUrl(tab.url)) {
                historyList.items.add(HistoryItem(tab.url, tab.title))
            }
        }
        mainActivityListener.handleHistoryChange()
    }

    /** Loads the address bar's text: an address as it is, words through the search URL. */
    fun searchTheWeb(query: String) {
        val text = query.trim()
        if (text.isEmpty()) return
        val url = when {
            text.contains("://") || text.startsWith("about:") -> text
            !text.contains(' ') && text.contains('.') -> "http://$text"
            else -> userPreferences.searchUrl + URLEncoder.encode(text, "UTF-8")
        }
        loadUrl(url)
    }

    /** Loads [url] in the current tab. */
    fun loadUrl(url: String) {
        searchPanel.dismiss()
        if (this::scrollableSearchView.isInitialized) {
            scrollableSearchView.clearInnerFocus()
            scrollableSearchView.hideKeyboard()
            scrollableSearchView.collapseInnerSearchView(true)
        }
        presenter?.loadUrlInCurrentView(url)
        if (this::scrollableSearchView.isInitialized) {
            scrollableSearchView.setUrl(url, null, false)
        }
    }

    /** Opens [url]: [mode] 0 in the current tab, 1 in a new tab shown at once, 2 in a background tab. */
    fun navigate(mode: Int, url: String) {
        when (mode) {
            0 -> loadUrl(url)
            1 -> presenter?.newTab(url, true)
            else -> presenter?.newTab(url, false)
        }
        if (mode != 2) {
            tabActionListener?.onTabSelected()
        }
    }

    fun openUrl(mode: Int, url: String) = navigate(mode, url)

    /**
     * Brings the page to a state: [showHome] the start page, [collapseSearch] the address bar
     * closed, [showBars] the bars around the page shown, [refreshUrl] the bar's text read again.
     */
    @JvmOverloads
    fun update(showHome: Boolean, collapseSearch: Boolean, showBars: Boolean, refreshUrl: Boolean = false) {
        if (!this::scrollableSearchView.isInitialized) return
        bannerView.visibility = if (showHome) View.VISIBLE else View.GONE
        contentFrame.visibility = if (showHome) View.GONE else View.VISIBLE
        if (collapseSearch) {
            searchPanel.dismiss()
            scrollableSearchView.clearInnerFocus()
            scrollableSearchView.collapseInnerSearchView(hasHistory || !showHome)
        }
        if (showBars) {
            uiController?.showBottomBar()
            uiController?.showTabLayout()
        }
        if (refreshUrl) {
            currentTab?.let { scrollableSearchView.setUrl(it.url, it.title, false) }
        }
    }

    fun navigateTo(showHome: Boolean, collapseSearch: Boolean, showBars: Boolean, refreshUrl: Boolean) =
        update(showHome, collapseSearch, showBars, refreshUrl)

    /** Takes the current page off the screen, leaving the start page. */
    fun clearPage() {
        uiController?.removeTabView()
        update(true, true, true)
    }

    /** Shows the start page in the current tab. */
    fun goHome() {
        val tab = currentTab ?: return
        tab.loadUrl(UrlUtils.HOME_URL)
        uiController?.removeTabView()
        onTabShown(tab)
        tab.notifyNavigationState()
    }

    fun showTabs() {
        (activity as? MainActivity)?.showTabsDialog()
    }

    fun showMenu() {
        (activity as? MainActivity)?.showMoreOptions()
    }

    /** Closes the tab at [position]. */
    fun closeTab(position: Int) {
        presenter?.deleteTab(position)
    }

    /** Starts over with one tab on the start page (the no-tabs dialog's "new tab"). */
    fun resetTabs() {
        presenter?.newTab(null, true)
        tabActionListener?.onTabSelected()
    }

    /** The tab menu opened over the page: the address bar gives up its focus. */
    fun onMenuOpened() {
        if (this::scrollableSearchView.isInitialized) {
            scrollableSearchView.clearInnerFocus()
        }
    }

    fun setSearchVisible(visible: Boolean) {
        scrollableSearchView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Empties the suggestions under the address bar. */
    fun clearSearch() {
        suggestionResultsList.clear()
        searchPanel.dismiss()
    }

    fun setDarkTheme(darkTheme: Boolean) {
        darkMode = darkTheme
        if (darkTheme && this::scrollableSearchView.isInitialized) {
            scrollableSearchView.setAsDark()
        }
    }

    /** Full screen hides the status bar; immersive also hides the navigation bar. */
    fun setFullscreen(enabled: Boolean, immersive: Boolean) {
        isFullscreen = enabled
        isImmersive = immersive
        val window = activity?.window ?: return
        val decor = window.decorView
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            @Suppress("DEPRECATION")
            decor.systemUiVisibility = if (immersive) {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                View.SYSTEM_UI_FLAG_VISIBLE
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            @Suppress("DEPRECATION")
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /** A page's own full-screen view (a video) replaces the tab's view until it ends. */
    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        customViewCallback?.onCustomViewHidden()
        customViewCallback = callback
        uiController?.setTabView(view)
        uiController?.hideBottomBar()
        uiController?.hideTabLayout()
        setFullscreen(true, true)
    }

    fun onHideCustomView() {
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        uiController?.removeTabView()
        currentTab?.webView?.let { uiController?.setTabView(it) }
        uiController?.showBottomBar()
        uiController?.showTabLayout()
        setFullscreen(userPreferences.fullScreenEnabled, false)
    }

    /** Opens the proxy location picker over the page. */
    fun showProxyLocations() {
        val dialog = SelectLocationFragment()
        dialog.dismissListener = activity as? ProxyDialogListener
        dialog.show(parentFragmentManager, "SelectLocationFragment")
    }

    /** With history, the empty start page gives the address bar its top place; without, the middle. */
    fun historyLoaded(loaded: Boolean) {
        hasHistory = loaded
        if (this::scrollableSearchView.isInitialized && !scrollableSearchView.isSearchFocused() &&
            UrlUtils.isHomeUrl(currentTab?.url)) {
            scrollableSearchView.collapseInnerSearchView(loaded)
        }
    }

    /** Deletes the whole history and empties the page's lists. */
    fun clearHistory() {
        HistoryManager.instance.clearHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribe({ ClearHistoryFunction(this).invoke() }, Throwable::printStackTrace)
    }

    /** Deletes [url] from the history; it was the [index]th entry of this session's list. */
    fun removeHistoryAt(index: Int, url: String) {
        HistoryManager.instance.deleteByUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribe({
                if (index in historyList.items.indices) {
                    historyList.removeAt(index)
                }
                mainActivityListener.handleHistoryChange()
            }, Throwable::printStackTrace)
    }

    /**
     * Resets the start page's lists: [recent] reloads the recently visited list, [suggestions]
     * empties the suggestions, [emptyState] shows the empty start page, [collapse] closes the
     * address bar.
     */
    fun clearHistoryView(recent: Boolean, suggestions: Boolean, emptyState: Boolean, collapse: Boolean) {
        if (recent) {
            embeddedHistoryFragment?.takeIf { it.isAdded }?.updateOnUiThread(false, HistoryLoadedFunction(this))
        }
        if (suggestions && this::suggestionResultsList.isInitialized) {
            suggestionResultsList.clear()
        }
        if (emptyState) {
            historyLoaded(false)
        }
        if (collapse && this::scrollableSearchView.isInitialized) {
            searchPanel.dismiss()
        }
    }

    /** The reloaded recently visited list. */
    fun handleHistoryChange() {
        clearHistoryView(true, false, false, false)
    }

    private fun updateBookmarkState(url: String) {
        // The address bar's lock: shown for an https page.
        if (url.startsWith("https://")) scrollableSearchView.setAsValidSSL() else scrollableSearchView.setAsNoSSL()
        if (UrlUtils.isHomeUrl(url)) {
            scrollableSearchView.setBookmarkChecked(false)
        } else {
            BookmarkStateConsumer(this, url).accept(bookmarkDao.findByUrl(url))
        }
    }

    /** The star was checked: the page is bookmarked unless it already is. */
    fun addBookmark(title: String, url: String) {
        bookmarkDisposable?.dispose()
        bookmarkDisposable = Single.fromCallable { !bookmarkDao.isBookmark(url) }
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribe(BookmarkAddedConsumer(this, HistoryItem(url, title)), BookmarkErrorConsumer(this, url))
    }

    /** The star was unchecked: the page's bookmark is removed. */
    fun removeBookmark(title: String, url: String) {
        removeBookmarkDisposable?.dispose()
        removeBookmarkDisposable = Single.fromCallable { bookmarkDao.isBookmark(url) }
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribe(BookmarkRemovedConsumer(this, HistoryItem(url, title)), BookmarkErrorConsumer(this, url))
    }

    /** A file the page started to download goes to the download handler, once storage may be written. */
    fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
        val activity = activity ?: return
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
            activity, legacyStoragePermission(),
            DownloadPermissionTask(activity, url, userAgent, contentDisposition, mimeType,
                if (contentLength > 0) android.text.format.Formatter.formatFileSize(activity, contentLength) else ""))
    }

    /** The page asked for a file: a chooser opens once storage (or the camera) may be read. */
    fun showFileChooser(callback: ValueCallback<Array<Uri>>, captureImage: Boolean = false) {
        val activity = activity ?: return
        if (captureImage) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                activity, arrayOf(Manifest.permission.CAMERA) + legacyStoragePermission(),
                ImageCaptureChooserTask(this, callback))
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                activity, arrayOf(),
                FileChooserTask(this, callback))
        }
    }

    /** Shared storage needs WRITE_EXTERNAL_STORAGE only before Android 10; a picked file needs none. */
    private fun legacyStoragePermission(): Array<String> =
        if (android.os.Build.VERSION.SDK_INT <= 28) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else arrayOf()

    /** A long press on a link: open it here or in a new tab, share or copy it. */
    fun showLinkMenu(url: String) {
        val activity = activity ?: return
        LinkOptionsMenu(userPreferences, DownloadHandler()).showLinkMenu(activity, this, url)
    }

    /** A long press on an image: the link menu plus downloading the image. */
    fun showImageMenu(url: String) {
        val activity = activity ?: return
        val userAgent = currentTab?.webView?.settings?.userAgentString ?: ""
        LinkOptionsMenu(userPreferences, DownloadHandler()).showLinkOptions(activity, this, url, userAgent)
    }

    private inner class DownloadPermissionTask(
        private val activity: Activity,
        private val url: String,
        private val userAgent: String,
        private val contentDisposition: String,
        private val mimeType: String,
        private val contentSize: String
    ) : app.permissions.PermissionTask() {
        override fun onGranted() {
            DownloadHandler().download(activity, this@BrowserFragment, userPreferences, url, userAgent,
                contentDisposition, mimeType, contentSize)
        }

        override fun onDenied(permission: String) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILE_CHOOSER_REQUEST) {
            val results: Array<Uri>? = if (resultCode == Activity.RESULT_OK) {
                val dataUri = data?.dataString
                when {
                    dataUri != null -> arrayOf(Uri.parse(dataUri))
                    photoPath != null -> arrayOf(Uri.parse(photoPath))
                    else -> null
                }
            } else null
            uploadMessage?.onReceiveValue(results)
            uploadMessage = null
            fileCallback?.onReceiveValue(results)
            fileCallback = null
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** The pages visited on this page, and the current one. */
    inner class HistoryList {
        val items = ArrayList<HistoryItem>()

        /** The current tab's page, or null on the start page. */
        fun currentItem(): HistoryItem? {
            val tab = currentTab ?: return null
            if (UrlUtils.isHomeUrl(tab.url)) return null
            return HistoryItem(tab.url, tab.title)
        }

        /** Starts the list anew for [activity]'s session. */
        fun initialize(activity: Activity) {
            tabsManager.attach(activity)
            items.clear()
        }

        fun removeAt(index: Int): HistoryItem = items.removeAt(index)
    }

    /** The loading indicators of the page. */
    interface ProgressListener {
        fun setLoading(loading: Boolean)
        fun setRefreshing(refreshing: Boolean)
    }

    private inner class AddressBarProgress : ProgressListener {
        override fun setLoading(loading: Boolean) {
            scrollableSearchView.setAsLoading(loading)
        }

        override fun setRefreshing(refreshing: Boolean) {
            scrollableSearchView.setProgress(if (refreshing) 0 else 100)
        }
    }

    /** The suggestions shown under the address bar while typing. */
    inner class SearchPanel {
        fun show() {
            suggestionsState = 1
            suggestionsOverlay?.visibility = View.VISIBLE
            suggestionResultsList.visibility = View.VISIBLE
        }

        fun dismiss() {
            suggestionsState = 0
            suggestionsOverlay?.visibility = View.INVISIBLE
            if (this@BrowserFragment::suggestionResultsList.isInitialized) {
                suggestionResultsList.visibility = View.INVISIBLE
            }
        }
    }

    /** Typing in the address bar shows suggestions if the setting allows; submitting loads or searches. */
    private inner class AddressBarListener : CloseableEditTextListener {
        override fun afterTextChanged(text: String) {
            if (text.isBlank() || !scrollableSearchView.isSearchFocused() || !userPreferences.searchSuggestionsEnabled) {
                suggestionResultsList.clear()
                searchPanel.dismiss()
            } else {
                searchPanel.show()
                suggestionResultsList.search(text)
            }
        }

        override fun onSurfEditText(text: String) {
            searchTheWeb(text)
        }
    }

    /** While the address bar is open the page stays put: no paging, no bars. */
    private inner class AddressBarExpandListener : SearchExpandListener {
        override fun onSearchExpanded() {
            uiController?.lockPaging()
            uiController?.hideBottomBar()
        }

        override fun onSearchCollapsed() {
            searchPanel.dismiss()
            uiController?.unlockPaging()
            uiController?.showBottomBar()
            uiController?.revealTabLayout()
        }
    }

    companion object {
        const val FILE_CHOOSER_REQUEST = 1111
    }
}
