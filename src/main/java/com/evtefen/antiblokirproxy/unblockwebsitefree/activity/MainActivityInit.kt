package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

/** Called by ProxyUtils.loadProxies once the locations are loaded: the tabs are built then. */
class MainActivityInit(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Runs only after loadProxies has loaded the location list.
        activity.initTabs()
    }
}
