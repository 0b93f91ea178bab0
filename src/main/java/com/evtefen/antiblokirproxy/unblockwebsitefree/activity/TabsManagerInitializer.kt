package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.TabsManager

/**
 * Gives the process's one [TabsManager], creating it on first use (MainActivity's lazy tabs
 * manager). It outlives an activity: a restarted MainActivity finds it shut down and uninitialised.
 */
object TabsManagerInitializer : () -> TabsManager {
    @JvmStatic
    val instance: () -> TabsManager = this

    private var manager: TabsManager? = null

    @Synchronized
    override fun invoke(): TabsManager {
        val application = BrowserApp.appComponent.application
        // A new Application (a new process) gets a new manager.
        return manager?.takeIf { it.app === application }
            ?: TabsManager(application).also { manager = it }
    }
}
