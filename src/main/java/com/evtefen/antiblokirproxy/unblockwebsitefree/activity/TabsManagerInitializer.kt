package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.browser.TabsManager

/**
 * Gives each MainActivity a [TabsManager] of its own (MainActivity's lazy tabs manager), so the
 * clearSession of a finishing MainActivity (onDestroy comes after the restarted one has set up its
 * tabs) shuts down only its own tabs; the restarted one brings them back from the saved tabs file.
 */
object TabsManagerInitializer : () -> TabsManager {
    /**
     * Java callers get the initializer as a function value; each call builds a new TabsManager,
     * never a shared one.
     */
    @JvmStatic
    val instance: () -> TabsManager = this

    override fun invoke(): TabsManager = TabsManager(BrowserApp.appComponent.application)
}
