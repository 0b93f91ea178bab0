package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.server.ServerManager

/** Reads the proxy locations from [serverManager] (MainActivity runs it on the io scheduler). */
class ProxyLoadFunction(private val serverManager: ServerManager) : () -> List<ProxyLocation> {
    /**
     * A blocking read, so it must stay off the main thread.
     */
    override fun invoke(): List<ProxyLocation> = serverManager.getServers()
}
