/*
 * Runs the browser's main screen: a pager whose first page is the browser and whose second is the
 * bookmarks, a tab strip, a bottom navigation bar and a find-in-page bar. onCreate binds the views
 * and loads proxy server data on an IO thread. The pager is built only through initTabs, either
 * directly when proxies are already loaded or after proxyUtils.loadProxies is given its callback.
 * The paused flag is cleared in onResume and set in onPause and onDestroy, and the dialogs check
 * it so they open only while the screen is in front. clearSession is the shared teardown used by a
 * restart, a panic wipe and onDestroy.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.algosimbah.consentagreementlibrary.AgreementChecker
import com.algosimbah.consentagreementlibrary.ConsentChecker
import com.anthonycr.grant.PermissionsManager
import com.common.utils.ext.isOnline
import com.common.utils.ext.removeFromParent
import com.common.utils.ext.showBrowserDialog
import com.firebase.server.AdSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.wrappers.InstantApps
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.main.actions.ButtonClickListener
import app.main.actions.CookieSetupTask
import app.main.actions.ErrorIgnorer
import app.main.actions.MainMenuHandler
import app.main.actions.TabSelectionTask
import app.browser.base.core.activity.BaseActivity
import app.browser.base.core.preferences.UserPreferences
import app.browser.core.main.ads.AdRequestFactory
import app.proxy.ProxyRuntime
import com.evtefen.antiblokirproxy.unblockwebsitefree.ads.RewardedAdListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.NewIntentAction
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.UIController
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.TabsManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.controller.MenuActionListener
import app.proxy.listeners.ProxyDialogListener
import com.evtefen.antiblokirproxy.unblockwebsitefree.controller.SearchExpandListener
import app.history.ui.HistoryItem
import app.proxy.dialog.FragmentHost
import app.proxy.dialog.NoTabsDialog
import com.evtefen.antiblokirproxy.unblockwebsitefree.dialog.TabsDialog
import app.ui.locations.sheet.SheetDialogFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BookmarksFragment
import app.history.ui.HistoryRecyclerFragment
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.config.ConfigManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.region.RegionManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.server.ServerManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.utils.FileUtils
import app.utils.ProxyUtils
import project.browser.core.main.utils.UrlUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.utils.WebUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.BottomNavigationBar
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.FindInPageControl
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.HidableTabLayout
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.SwipeEnableViewPager
import project.browser.core.main.view.tab.BrowserTab
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.webview.LightningWebView
import app.resources.RateAppDialog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.MainActivityHandler
import unnamed.MainActivityClickListener
import unnamed.MainActivityAction

class MainActivity : BaseActivity(), SearchExpandListener, UIController, MenuActionListener, ProxyDialogListener {
    /**
     * Created on first use. getTabsManager and the companion helper return this same instance, and
     * clearSession shuts it down without replacing it.
     */
    private val mTabsManager: TabsManager by lazy(TabsManagerInitializer.instance)
    /**
     * Non-null only while the no-tabs dialog is up. showNoTabsDialog checks it so the dialog is
     * never shown twice, and dismissNoTabsDialog resets it.
     */
    private var noTabsDialog: NoTabsDialog? = null

    private lateinit var progressBar: ProgressBar
    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * The view that setTabView placed in the browser page's tabViewContainer. removeTabView and
     * clearSession detach it and set this back to null.
     */
    private var customView: View? = null

    private lateinit var proxyUtils : ProxyUtils

    private val ioScheduler = Schedulers.io()

    private var disposable: Disposable? = null

    /**
     * Starts true, so nothing that checks it can open a dialog before the first onResume.
     */
    private var paused = true


    /**
     * A lookup that found nothing is stored as null, and findCachedViewById treats a stored null
     * as a miss, so that id is looked up again on the next call.
     */
    private var viewIdCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * The ACTION_MAIN intent handed to the instant-app install prompt in launchInstallApi.
     */
    private val mainIntent = Intent(Intent.ACTION_MAIN)
    private val onItemClicked: (HistoryItem, Int) -> Unit = HistoryItemClickHandler(this)

    /**
     * The session is cleared before finishing. The new instance gets a bare intent with no action
     * or extras, so a panic trigger or any incoming link is not passed on.
     */
    override fun restartActivity() {
        clearSession()
        val intent = Intent(this, MainActivity::class.java)
        finish()
        startActivity(intent)
    }

    fun updateTheme() {
        // Only the dark theme recolours the toolbar background; the light theme keeps the colour
        // set in the layout.
        if (isDarkTheme()) {
            (findCachedViewById(R.id.toolbar_background) as FrameLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.dark_secondary_background))
        }

        bottomNavigationBar.tintIcons(isDarkTheme())
        if (isDarkTheme()) {
            // The selected tab's text is the blue accent in both themes; only the colour of
            // unselected tabs depends on the theme.
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_50_opacity), ContextCompat.getColor(this, R.color.blue_accent_color))
        } else {
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black_35_opacity), ContextCompat.getColor(this, R.color.blue_accent_color))
        }
    }



    lateinit var tabLayout: HidableTabLayout
        private set
    lateinit var viewPager: SwipeEnableViewPager
        private set
    lateinit var bottomNavigationBar: BottomNavigationBar
        private set
    lateinit var findInPageControl: FindInPageControl
        private set

    override fun getTabsManager(): TabsManager {
        return mTabsManager
    }

    /**
     * Used by restartActivity, panicWipe and onDestroy. On the restart path it runs twice, once in
     * restartActivity and again when finish leads to onDestroy.
     */
    fun clearSession(){
        // Disposing stops the proxy load chain from onCreate, so ProxySetupFunction does not run
        // on a torn-down activity if the chain has not reached it yet.
        disposable?.dispose()
        removeFromParent(customView)
        val currentTabView = mTabsManager.currentTab()
        // This clears only the current tab's WebView cache. The clearCacheExit setting below
        // clears the cache through WebUtils instead.
        if(userPreferences.clearTabCacheExit && currentTabView != null){
            currentTabView.webView?.clearCache(true)
        }
        if(userPreferences.clearCookiesExit){
            WebUtils.clearCookies(this,ioScheduler)
        }
        if(userPreferences.clearCacheExit){
            WebUtils.clearCache(this)
        }
        if(userPreferences.clearHistoryExit){
            WebUtils.clearHistory()
        }

        // After shutdown, the manager is marked as not initialized and has no selected tab.
        mTabsManager.let{
            it.shutdown()
            it.isInitialized = false
            it.selectedTab = null
        }

        customView = null
    }

    /**
     * The saved-tabs file is deleted before the session is cleared, and then the process exits
     * with status 1 without going through finish.
     */
    fun panicWipe(){
        FileUtils.clearSavedTabs(mTabsManager.app, FILE)
        clearSession()

        System.exit(1)
    }

    /**
     * Does nothing when offline. In that case the progress bar stays visible and pagerAdapter
     * stays unset, which is why some callers use pagerAdapterOrNull.
     */
    fun initTabs(){
        if(isOnline(this)){
            progressBar.visibility = View.GONE
            pagerAdapter = TabPagerAdapter(this,supportFragmentManager)
            // The browser page, the embedded history and the bookmarks each get their listener
            // before the adapter is attached to the pager.
            pagerAdapter.page.tabActionListener = PageActionListener(this)
            pagerAdapter.embeddedHistory.onItemClicked = onItemClicked
            pagerAdapter.bookmarks.bookmarkActionListener = BookmarkActionListener(this)
            viewPager.adapter = pagerAdapter
            // Keeps up to three pages on each side alive, so switching pages does not rebuild the
            // browser or bookmarks fragments.
            viewPager.offscreenPageLimit = 3
            viewPager.addOnPageChangeListener(MainActivityPageListener(this))
            tabLayout.setupWithViewPager(viewPager)

            // Posted so it runs after the tab strip has handled setupWithViewPager and been laid
            // out.
            tabLayout.post(TabLayoutSetupTask(this))

            // Each bar button gets its own MainActivityClickListener, told apart by the integer
            // passed along with the activity.
            bottomNavigationBar.setOnHomeClickListener(MainActivityClickListener(0,this))
            bottomNavigationBar.setOnTabsClickListener(MainActivityClickListener(1,this))
            bottomNavigationBar.setOnForwardClickListener(MainActivityClickListener(2,this))
            bottomNavigationBar.setOnBackClickListener(MainActivityClickListener(3,this))
            bottomNavigationBar.setOnMenuClickListener(MainActivityClickListener(4,this))

            updateTheme()
        }

    }

    /**
     * Returns true when there is no current tab, and otherwise returns whether the current tab's
     * URL is the home URL.
     */
    fun isHomeTab():Boolean{
        getTabsManager().currentTab()?.let{ currentTabView ->
            return UrlUtils.isHomeUrl(currentTabView.url)
        }
        return true
    }

    fun launchInstallApi( ){
        // Any failure is printed and swallowed, so a missing prompt leaves the activity running.
        try{
            com.google.android.gms.instantapps.InstantApps.showInstallPrompt(this, mainIntent, 7, "InstallApiActivity")
        }catch(e: Exception){
            e.printStackTrace()
        }

    }

    fun showBookmarks(){
        // The sheet shows BookmarksFragment. showFragment drops the request while paused, and
        // ShowBookmarksCallback receives the fragment once the sheet creates it.
        val dialog = SheetDialogFragment.newInstance(getString(R.string.action_bookmarks), BookmarksFragment::class.java, true)
        showFragment(dialog, ShowBookmarksCallback(this,dialog))
    }

    fun showHistory(){
        // Same as showBookmarks, but the sheet holds HistoryRecyclerFragment and the callback is
        // MainActivityShowHistory.
        val dialog = SheetDialogFragment.newInstance(getString(R.string.action_history), HistoryRecyclerFragment::class.java, true)
        showFragment(dialog, MainActivityShowHistory(this,dialog))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // No saved fragments are handed back: a restored state restarts the activity anyway.
        super.onCreate(null)
        AdSdk.initSdk(this);
        AdSdk.initSdk(this);

        // The preferences and proxy helper are fetched before setContentView and before any code
        // below reads userPreferences.
        BrowserApp.appComponent.let { appComponent ->
            userPreferences = appComponent.userPreferencesProvider.get()
            proxyUtils = appComponent.proxyUtilsProvider.get()
        }

        setContentView(R.layout.activity_main)


        // Panic trigger: wipe saved tabs and exit
        intent?.let{
            // The intent is cleared so getIntent no longer returns the trigger. The return skips
            // the rest of the setup, although panicWipe ends the process first.
            if(it.action == "info.guardianproject.panic.action.TRIGGER"){
                setIntent(null)
                panicWipe()
                return
            }
        }


        // Views are bound only after the panic check, and findCachedViewById fills the id cache as
        // it goes.
        tabLayout = findCachedViewById(R.id.tabs_layout) as HidableTabLayout
        viewPager = findCachedViewById(R.id.view_pager) as SwipeEnableViewPager
        bottomNavigationBar = findCachedViewById(R.id.layout_navigation_bar) as BottomNavigationBar
        findInPageControl = findCachedViewById(R.id.find_in_page_control) as FindInPageControl
        progressBar = findCachedViewById(R.id.home_progress) as ProgressBar
        // Only an instant app shows the install button, and ButtonClickListener handles its
        // clicks.
        if (InstantApps.isInstantApp(this)){
            val btnInstall = findCachedViewById(R.id.btnInstallNow) as Button
            btnInstall.visibility = View.VISIBLE
            btnInstall.setOnClickListener(ButtonClickListener(this))
        }



        try {
            // The three managers are initialized in this order before the load chain starts, and
            // all three use the application context.
            ServerManager.getInstance().init(applicationContext)
            ConfigManager.getInstance().init(applicationContext)
            RegionManager.getInstance().init(applicationContext)
            val serverManager = ServerManager.getInstance()
            // On an IO thread, ProxyLoadFunction runs against the server manager.
            // ProxyLoadedFilter decides whether the result goes on, and ProxySetupFunction turns
            // it into the completable that finishes setup. The handle is kept for clearSession.
            disposable = Single.fromCallable(ProxyLoadCallable(ProxyLoadFunction(serverManager)))
                .filter(ProxyLoadedFilter.instance)
                .flatMapCompletable(ProxySetupFunction(this))
                .subscribeOn(Schedulers.io())
                .subscribe()
        }catch(e: Exception){
            e.printStackTrace()
            // A restart here calls clearSession and then finish; the rest of the setup is left to
            // the new instance.
            restartActivity()
            return
        }

        val context = applicationContext
        // ProxyRuntime holds state outside this activity. The rewarded ad is built from the
        // application context so it does not keep a reference to the activity.
        ProxyRuntime.enabled = true
        ProxyRuntime.adProvider = MobileAds.getRewardedVideoAdInstance(context)
        // The listener is attached before loadAd below, so it is in place before the load starts.
        ProxyRuntime.adProvider?.let{
            it.setRewardedVideoAdListener(RewardedAdListener(context))
        }
        ProxyRuntime.adProvider?.let{
            it.loadAd(context.getString(R.string.reward_unit_id), AdRequestFactory.create())

        }


        // The integer passed to each MainActivityHandler tells the next, previous and close
        // buttons apart.
        findInPageControl.setNextButtonClickListener(MainActivityHandler(1,this))
        findInPageControl.setPreviousButtonClickListener(MainActivityHandler(0,this))
        findInPageControl.setCloseButtonClickListener(MainActivityHandler(2,this))

        // Only when online and not an instant app. The builder passes a minimum rating of 4.0 and
        // 5 sessions to the dialog, which decides whether to appear.
        if (isOnline(this) && !InstantApps.isInstantApp(this)) {
            val url : String = getString(R.string.auto_rate_app_link)
            val builder = RateAppDialog.RateAppDialogBuilder(this).apply {
                minRating = 4.0f
                minSessions = 5
                title = getString(R.string.app_name)
                storeUrl = url
            }
            RateAppDialog(builder.context, builder).show()
        }
        // Cookie setup runs on an IO thread, and its errors go to ErrorIgnorer.
        Completable.fromAction(CookieSetupTask(this)).doOnError(ErrorIgnorer).subscribeOn(Schedulers.io()).subscribe()


        // With no proxies loaded yet, setup of the tabs is left to the MainActivityInit callback.
        // Otherwise the pager is built right away.
        if(proxyUtils.proxies.isEmpty()){
            proxyUtils.loadProxies(this,MainActivityInit(this))
        }else{
            initTabs()
        }
    }

    /**
     * A request made while paused is dropped, not queued. The host and callback are set before
     * show, so the sheet has them when it creates its fragment.
     */
    fun <T : Fragment> showFragment(fragment: SheetDialogFragment<T>, callback: (T) -> Unit) {
        if (!paused) {
            fragment.hostActivity = this
            fragment.fragmentCallback = callback
            fragment.show(supportFragmentManager, fragment.fragmentTag)
        }
    }

    fun showMoreOptions() {
        if (!paused) {
            // The first flag is true unless the strip is on tab 0 with a non-home page open. For
            // example, tab 0 showing an ordinary site gives false. The second flag is true for any
            // non-zero menuMode.
            val dialog = FragmentHost.newInstance(tabLayout.selectedTabPosition != 0 || isHomeTab(), userPreferences.menuMode != 0)
            dialog.hostActivity = this
            dialog.optionListener = MainMenuHandler(this)
            dialog.show(supportFragmentManager, "MoreOptionsDialog")
        }
    }

    /**
     * Locks and hides the tab strip and hides the pager while no tabs exist.
     */
    fun showNoTabsDialog() {
        if (!paused) {
            tabLayout.hide()
            tabLayout.lock = true
            viewPager.visibility = View.INVISIBLE
            // Hide the search suggestions behind the dialog
            val page = pagerAdapter.page
            // Suggestion state 0 hides the overlay and the result list, so they do not show behind
            // the dialog.
            if (page.suggestionsState != 0) {
                page.suggestionsState = 0
                page.suggestionsOverlay?.visibility = View.INVISIBLE
                page.suggestionResultsList.visibility = View.INVISIBLE
            }
            if (noTabsDialog == null) {
                noTabsDialog = NoTabsDialog()
                // Each button gets a MainActivityAction told apart by its integer.
                noTabsDialog?.newTabAction = MainActivityAction(0, this)
                noTabsDialog?.bookmarksAction = MainActivityAction(2, this)
                noTabsDialog?.historyAction = MainActivityAction(1, this)
                noTabsDialog?.show(supportFragmentManager, "NoTabsDialog")
            }
        }
    }

    fun showTabsDialog() {
        // Needs at least one tab and a resumed activity. The dialog is linked to the browser page
        // so it can act on the tabs there.
        if (mTabsManager.size() > 0 && !paused) {
            val dialog = TabsDialog.newInstance(false)
            dialog.hostActivity = this
            dialog.browserFragment = pagerAdapter.page
            dialog.show(supportFragmentManager, "TabsDialog")
        }
    }

    /**
     * Unlocks the strip and shows the pager again, but the strip stays hidden until something
     * calls showTabLayout.
     */
    fun dismissNoTabsDialog() {
        if (noTabsDialog != null) {
            tabLayout.lock = false
            viewPager.visibility = View.VISIBLE
            noTabsDialog?.dismiss()
            noTabsDialog = null
        }
    }


    override fun hideBottomBar() {
        bottomNavigationBar.hide()
    }

    override fun hideTabLayout() {
        tabLayout.hide()
    }

    /**
     * The same view is not added twice. The new view is detached from any old parent, the previous
     * custom view is removed, and the new one fills the container.
     */
    override fun setTabView(view: View) {
        if (view == customView) return
        removeFromParent(view)

        removeFromParent(customView)

        pagerAdapter.page.tabViewContainer?.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        view.requestFocus()
        customView = view
    }

    override fun onDismiss() {
        mTabsManager.currentTab()?.onResume()
    }


    /**
     * Selection is posted to the UI thread, so callers on other threads can use it.
     */
    override fun selectTab(position: Int) {
        runOnUiThread(TabSelectionTask(this,position))
    }

    /**
     * Only acts when the browser page is showing. Selecting tab 1 and then tab 0 makes tab 0 fire
     * a fresh selection, which selecting it again directly would not. The lock is held around both
     * selections, and the indicator is then moved back to 0.
     */
    override fun refreshTabSelection() {
        val position = viewPager.currentItem
        if (position == 0) {
            tabLayout.lock = true

            tabLayout.getTabAt(1)?.select()

            tabLayout.getTabAt(position)?.select()

            tabLayout.setScrollPosition(position, 0f, true)
            tabLayout.lock = false
        }
    }

    override fun showBottomBar() {
        bottomNavigationBar.show()
    }

    override fun showBrowserPage() {
        viewPager.setCurrentItem(0, true)
    }

    override fun unlockPaging() {
        tabLayout.lock = false
        viewPager.disabled = false
    }

    override fun showTabLayout() {
        tabLayout.show()
    }

    /**
     * Does the same as showTabLayout.
     */
    override fun revealTabLayout() {
        tabLayout.show()
    }

    /**
     * Reloads the folder the bookmarks page is currently in, not the root.
     */
    override fun reloadBookmarks() {
        pagerAdapter.bookmarks.loadFolder(pagerAdapter.bookmarks.uiModel.currentFolder)
    }

    /**
     * Pairs with unlockPaging. Locking also hides the strip, but unlocking does not show it again.
     */
    override fun lockPaging() {
        tabLayout.lock = true
        tabLayout.hide()

        viewPager.disabled = true
    }

    override fun setForwardButtonEnabled(forward: Boolean) {
        bottomNavigationBar.setForwardButtonEnabled(forward)
    }

    override fun setNetworkAvailable(enabled: Boolean) {
        // Tabs without a WebView are skipped, and every WebView present is cast to
        // LightningWebView.
        mTabsManager.tabList.map(BrowserTab::webView).forEach { webView ->
            if (webView != null) {
                (webView as LightningWebView).setNetworkAvailable(enabled)
            }
        }
    }

    /**
     * Does nothing before the bookmarks adapter exists. An item already in the list, compared with
     * equals, is not added again.
     */
    override fun onBookmarkAdded(historyItem: HistoryItem) {
        pagerAdapter.bookmarks.bookmarkAdapter?.let {
            if(!it.items.contains(historyItem)){
                it.items.add(historyItem)
                it.notifyDataSetChanged()
            }
        }
    }


    override fun removeTabView() {
        removeFromParent(customView)
        customView = null
    }

    override fun pauseCurrentTab() {
        mTabsManager.currentTab()?.onPause()
    }

    override fun setHomeButtonEnabled(enabled: Boolean) {
        bottomNavigationBar.setHomeButtonEnabled(enabled)
    }


    override fun showBlockedLocalFileDialog(onPositiveClick: () -> Unit) {
        // The dialog can be cancelled, Cancel does nothing, and Open runs onPositiveClick through
        // MainActivityOpen.
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setCancelable(true)
        builder.setTitle(R.string.title_warning)
        builder.setMessage(R.string.message_blocked_local)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setPositiveButton(R.string.action_open, MainActivityOpen(onPositiveClick))
        showBrowserDialog(builder,this)
    }


    override fun setBackButtonEnabled(enabled: Boolean) {
        bottomNavigationBar.setBackButtonEnabled(enabled)
    }

    override fun updateAdapterTheme() {
        pagerAdapter.setDarkTheme(isDarkTheme())
    }


    override fun onBookmarkChanged(historyItem: HistoryItem) {
        pagerAdapter.bookmarks.bookmarkChanged(historyItem)
    }

    /**
     * On the browser page, a back press first clears a focused search box. If the search box had
     * no focus, it goes back in the tab, leaves on the last tab, or closes the current tab. For
     * example, with 3 tabs and tab 2 unable to go back, closeTab(2) runs. On the bookmarks page it
     * returns to the root folder, and from the root it goes to the browser page.
     */
    override fun onBackPressed() {
        val adapter = pagerAdapterOrNull()
        // Offline, initTabs never built the pager, so the default back behaviour applies.
        if (adapter == null) {
            super.onBackPressed()
            return
        }
        var showTabsView = false
        when (viewPager.currentItem){
            0 -> {
                val currentSearchView = adapter.page.scrollableSearchView
                var showBottom = false
                if (currentSearchView.hasFocus()) {
                    currentSearchView.clearInnerFocus()
                    showBottom = true
                }
                if (!showBottom) {
                    mTabsManager.currentTab()?.let {
                        if (it.canGoBack()) {
                            it.goBack()
                        } else if (mTabsManager.size() == 1) {
                            super.onBackPressed()
                        } else if (mTabsManager.size() > 1) {
                            adapter.page.closeTab(mTabsManager.tabList.indexOf(it))
                        } else {
                            // This branch is reached only when a current tab exists while the
                            // manager reports a size of zero.
                            if (adapter.page.scrollableSearchView.isExpanded()) {
                                adapter.page.scrollableSearchView.collapseInnerSearchView((adapter.page.embeddedHistoryFragment?.isVisible == true))
                                showBottom = true
                            }

                            if (!showBottom) {
                                super.onBackPressed()
                            }
                        }
                    } ?: super.onBackPressed()
                }

            }
            1 -> {
                val bookmarks = adapter.bookmarks
                if (bookmarks.uiModel.currentFolder == null) {
                    showTabsView = true
                } else {
                    // Going back to the root folder also restores the list's saved scroll
                    // position.
                    bookmarks.loadFolder(null)
                    (bookmarks.findCachedViewById(R.id.bookmark_list_view) as RecyclerView).layoutManager?.scrollToPosition(bookmarks.scrollIndex)
                }
            }
            else -> {
                showTabsView = true
            }
        }

        // Any other page, and the bookmarks root, go back to the browser page instead of leaving
        // the activity.
        if(showTabsView){
            showBrowserPage()
        }

    }

    private fun pagerAdapterOrNull(): TabPagerAdapter? {
        // Checks the lateinit property first, so reading it before initTabs does not throw.
        return if (this::pagerAdapter.isInitialized) pagerAdapter else null
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared only after super.onResume, and then the current tab resumes.
        paused = false
        mTabsManager.currentTab()?.onResume()
    }

    override fun onPause() {
        // Set first, so no dialog can open while the activity is pausing. Tabs are saved before
        // the current tab is paused.
        paused = true
        if (userPreferences.saveTabsEnabled) {
            mTabsManager.saveState()
        }
        mTabsManager.currentTab()?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The floating ad view is dismissed before the session is torn down.
        AdSdk.dismissFloat(this);
        AdSdk.dismissFloat(this)
        paused = true
        clearSession()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // A panic intent wipes and exits without reaching super.onNewIntent.
        if(intent.action == "info.guardianproject.panic.action.TRIGGER"){
            panicWipe()
        }else{
            showBrowserPage()
            pagerAdapterOrNull()?.page?.presenter?.let { presenter ->
                val tabsManager = presenter.tabsManager
                val action = NewIntentAction(presenter, intent)
                // If the tab manager is not initialized yet, the action waits in postInitActions.
                // When the pager, page or presenter is missing, only super handles the intent.
                if (tabsManager.isInitialized) {
                    action.invoke()
                } else {
                    tabsManager.postInitActions.add(action)
                }
            }
            super.onNewIntent(intent)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // When focus comes back, the page's current fullscreen and immersive settings are applied
        // again.
        if(hasFocus){
            pagerAdapterOrNull()?.let {
                it.page.setFullscreen(it.page.isFullscreen, it.page.isImmersive)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Any restored state causes a full restart, which matches onCreate ignoring the saved
        // bundle.
        restartActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2222 opens the agreement only when the result is OK. A cancelled
        // consent-agreement result closes the activity.
        when(requestCode){
            2222 -> {
                if (resultCode == Activity.RESULT_OK) {
                    AgreementChecker.openAgreement(this)
                }
            }
            ConsentChecker.getAgreementResultCode() -> {
                if(resultCode == Activity.RESULT_CANCELED){
                    finish()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The results are passed to PermissionsManager so the requests waiting there are resolved.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Looks up views by id, caching the results
    fun findCachedViewById(resId: Int): View? {
        var v = viewIdCache.get(resId)
        if (v == null) {
            v = findViewById<View>(resId)
            viewIdCache.put(resId, v)
        }
        return v
    }

    /** The pager adapter (page 0 the browser page, page 1 the bookmarks). */
    val tabPagerAdapter: TabPagerAdapter
        get() = pagerAdapter

    /** The settings (BaseActivity's userPreferences). */
    val preferences: UserPreferences
        get() = userPreferences

    /** The home button: the browser page in front, its current tab on the start page. */
    fun goToFirstTab() {
        // The browser page is brought to the front even when the pager is missing. The home step
        // is skipped if the pager, page or presenter is missing.
        showBrowserPage()
        pagerAdapterOrNull()?.page?.goHome()
    }

    /**
     * These plain wrappers let other classes reach the UIController and dialog methods.
     */
    fun pauseTab() = pauseCurrentTab()

    fun dismissDialog() = dismissNoTabsDialog()

    fun <T : Fragment> showFragmentFrom(fragment: SheetDialogFragment<T>, callback: (T) -> Unit) =
        showFragment(fragment, callback)

    /** The menu's night button: switches between the light and the dark theme, which a restart applies. */
    fun toggleNightMode() {
        // A dark theme now sets themeMode to 0, and a light theme sets it to 1.
        userPreferences.themeMode = if (isDarkTheme()) 0 else 1
        restartActivity()
    }

    companion object {
        /**
         * The saved-tabs file that panicWipe deletes through FileUtils.
         */
        private val FILE = "SAVED_TABS.parcel"

        @JvmStatic
        fun getTabsManagerFrom(activity: MainActivity): TabsManager = activity.getTabsManager()

        /**
         * Reads the lateinit adapter directly, so it needs initTabs to have run first.
         */
        @JvmStatic
        fun getPagerAdapter(activity: MainActivity): TabPagerAdapter = activity.pagerAdapter

        @JvmStatic
        fun getBottomNavigationBar(activity: MainActivity): BottomNavigationBar = activity.bottomNavigationBar

        @JvmStatic
        fun getFindInPageControl(activity: MainActivity): FindInPageControl = activity.findInPageControl

        @JvmStatic
        fun showTabsDialog(activity: MainActivity) = activity.showTabsDialog()

        @JvmStatic
        fun showMoreOptionsDialog(activity: MainActivity) = activity.showMoreOptions()

        @JvmStatic
        fun showHistoryFrom(activity: MainActivity) = activity.showHistory()

        @JvmStatic
        fun showBookmarksFrom(activity: MainActivity) = activity.showBookmarks()
    }
}
