package com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.server

import android.content.Context
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.config.ConfigManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.region.RegionManager

/**
 * The proxy servers: one location per shipped region that has a host and port, in the shipped
 * order. category = the region's flag drawable, priority = its name string.
 */
class ServerManager private constructor() {

    private var appContext: Context? = null

    fun init(context: Context): ServerManager {
        appContext = context.applicationContext ?: context
        return this
    }

    fun getServers(): List<ProxyLocation> {
        // Before init there are no servers.
        val context = appContext ?: return emptyList()
        val regions = RegionManager.getInstance().init(context).regions
        val config = ConfigManager.getInstance().init(context)
        val servers = ArrayList<ProxyLocation>()
        for (region in regions) {
            // A region without a host or port is left out, so there can be fewer servers than
            // regions.
            val server = config.configOf(region.record) ?: continue
            // Each call builds a fresh list, in region order.
            servers.add(ProxyLocation(region.flag, region.name, server.host, server.port, region.locked))
        }
        return servers
    }

    companion object {
        private val instance = ServerManager()

        @JvmStatic
        fun getInstance(): ServerManager = instance
    }
}
