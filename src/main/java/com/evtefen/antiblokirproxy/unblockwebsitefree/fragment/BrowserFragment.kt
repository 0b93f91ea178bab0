package com.evtefen.antiblokirproxy.unblockwebsitefree.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

import app.browser.TabManager
import app.di.AppComponent2
import app.di.AppInitializer
import app.preference.UserPreferences
import app.utils.ProxyUtils
import app.utils.ThemeUtils

class BrowserFragment : Fragment() {

    lateinit var userPreferences: UserPreferences
    lateinit var proxyUtils: ProxyUtils
    private val background = ColorDrawable()

    lateinit var contentFrame: FrameLayout
    private var tabsManager: TabManager? = null
    var darkMode = false
    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Injection and the provider reads happen here, so userPreferences and proxyUtils are set
     * before the view callback and later lifecycle calls use them.
     */
    override fun c(bundle: Bundle?) {
        super.c(bundle)

        val app = BrowserApp.appComponent() as AppComponent2
        app.inject()

        userPreferences = app.userPreferencesProvider.get()

        AppInitializer.init(app.application)
        // proxyUtils is fetched only after AppInitializer.init has run with the application.
        proxyUtils = app.proxyUtilsProvider.get()
    }

    override fun a(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? =
        inflater.inflate(R.layout.browser_content, container, false)

    override fun a(view: View, bundle: Bundle?) {
        contentFrame = view.findViewById(R.id.content_frame)

        // Any nonzero themeMode counts as dark; only 0 is light.
        darkMode = userPreferences.themeMode != 0
        background.setColor(ThemeUtils.getThemeColor(l()!!))

        ThemeUtils.applyIcon(l()!!, R.drawable.ic_webpage, darkMode)
        ThemeUtils.getThemeColor(l()!!)
    }


    override fun Q() {
        super.Q()
        clearViewCache()
    }

    override fun T() {
        super.T()

        // Nothing is attached until setTabsManager has been called, and nothing is attached when
        // e() is null.
        tabsManager?.apply {
            e()?.let {
                attachActivity(it)
                proxyUtils.attachActivity(e()!!)
            }
        }
    }


    override fun U() {
        super.U()
        // Throws if e() is null, so this must only run while the fragment is attached.
        proxyUtils.onFragmentResume(e()!!)
    }

    override fun V() {
        super.V()
        proxyUtils.stopRouter()
    }


    fun setTabsManager(tabManager: TabManager) {
        tabsManager = tabManager
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
