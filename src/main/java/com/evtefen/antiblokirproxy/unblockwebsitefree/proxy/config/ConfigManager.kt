package com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.config

import android.content.Context

/**
 * Where each shipped region connects: the host and port settings of its values record (they point
 * at this machine, e.g. 127.0.0.1).
 */
class ConfigManager private constructor() {

    /** Host and port of one region. */
    class ProxyConfig(val host: String, val port: String)

    private var appContext: Context? = null
    private val configs = HashMap<Int, ProxyConfig>()

    fun init(context: Context): ConfigManager {
        appContext = context.applicationContext ?: context
        return this
    }

    /** The host and port of the region whose values record is [record], or null without one. */
    @Synchronized
    fun configOf(record: Int): ProxyConfig? {
        // Each record is read from resources once and reused. A record without a host or port is
        // not cached and is read again each time.
        configs[record]?.also { return it }
        // Before init there is no context, so every lookup returns null.
        val context = appContext ?: return null
        val fields = context.resources.obtainTypedArray(record)
        try {
            // Host is field 2 and port is field 3 of the record; both are trimmed.
            val host = fields.getString(2) ?: return null
            val port = fields.getString(3) ?: return null
            return ProxyConfig(host.trim(), port.trim()).also { configs[record] = it }
        } finally {
            fields.recycle()
        }
    }

    companion object {
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance
    }
}
