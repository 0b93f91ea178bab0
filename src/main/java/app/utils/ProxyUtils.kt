package app.utils

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import app.home.list.ProxyLocationAdapter
import app.ui.ids.prefs.PreferenceHolder
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.config.ConfigManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.region.RegionManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.proxy.server.ServerManager
import java.util.Collections
import javax.inject.Inject

/**
 * The app's one proxy manager (also reached as `proxies`, `findLocation` and the page's
 * `proxyLocations`). It holds the location list that ServerManager reads from the shipped data, in
 * the picker's order (free locations first), and the current location, which is the entry at the
 * stored "ProxyIndex" of the default preferences. Applying a location sets the process-wide HTTP
 * and HTTPS proxy (the http(s).proxyHost/proxyPort system properties) that the web views and the
 * app's own HTTP use. A location whose lock is active is never applied.
 */
class ProxyUtils @Inject constructor(private val application: Application) {

    /**
     * One list object for the app's lifetime. setLocations edits it in place, so holders of it or
     * of [proxies] see the changes.
     */
    val locations: ArrayList<ProxyLocation> = ArrayList()

    /** The same list as [locations]. */
    val proxies: ArrayList<ProxyLocation>
        get() = locations

    /**
     * Told when a changed location has been applied while the page is attached, so the page's flag
     * follows. The page sets it when it resumes; stopRouter clears it.
     */
    var onLocationChanged: (() -> Unit)? = null

    /**
     * Non-null exactly while the receiver is registered. It is also the context it must be
     * unregistered from.
     */
    private var receiverContext: Context? = null
    private val proxyUpdateReceiver = ProxyUpdateReceiver(this)

    /** The location at the stored "ProxyIndex", or null when the index is outside the list. */
    fun getCurrentLocation(context: Context?): ProxyLocation? {
        // With nothing stored, index 0 is used, which is the first location in picker order.
        val index = preferences(context).getInt(KEY_PROXY_INDEX, 0)
        // An index outside the list, including any index while the list is empty, gives null
        // instead of throwing.
        return if (index in locations.indices) locations[index] else null
    }

    fun findLocation(context: Context?): ProxyLocation? = getCurrentLocation(context)

    /** Replaces the list's contents (the same list object stays shared), in the picker's order. */
    fun setLocations(newLocations: List<ProxyLocation>) {
        val sorted = ArrayList(newLocations)
        Collections.sort(sorted, ProxyLocationAdapter.LocationComparator())
        // If the sorted contents are equal, the shared list is left untouched.
        if (sorted == locations) return
        locations.clear()
        locations.addAll(sorted)
    }

    /** Reads the shipped location list through the managers when it is not loaded yet. */
    private fun loadIfEmpty(context: Context) {
        // A loaded list is kept. The managers are read only while the list is empty.
        if (locations.isNotEmpty()) return
        val appContext = context.applicationContext
        // RegionManager and ConfigManager are initialised before ServerManager builds the server
        // list.
        RegionManager.getInstance().init(appContext)
        ConfigManager.getInstance().init(appContext)
        setLocations(ServerManager.getInstance().init(appContext).getServers())
    }

    /**
     * Start of the app: loads the list, applies the stored location and reports that the proxy is
     * up.
     */
    fun initProxy(activity: Activity, onProxyReady: () -> Unit) {
        loadIfEmpty(activity)
        // With no valid stored index, nothing is applied, yet onProxyReady still runs.
        getCurrentLocation(activity)?.also { applyProxy(activity, it) }
        onProxyReady()
    }

    /** Loads the list, then calls [onLoaded]. */
    fun loadProxies(activity: Activity, onLoaded: () -> Unit) {
        loadIfEmpty(activity)
        onLoaded()
    }

    /**
     * Sets [location] as the process-wide HTTP and HTTPS proxy. A location whose lock is active is
     * not applied; if it is the current one, the browser moves off it to the first location that is
     * open (or, with none open, uses no proxy), stores that index and announces the change with
     * "OnProxyUpdated".
     */
    fun applyProxy(context: Context, location: ProxyLocation) {
        // An open location is applied without checking whether it is the current one.
        if (!location.isLockActive()) {
            setSystemProxy(location.host, location.port)
            return
        }
        loadIfEmpty(context) // e.g. LockLocationService in a fresh process
        // A locked location that is not the current one is skipped. The stored index stays as it
        // was.
        if (getCurrentLocation(context) != location) return

        // The first open location in picker order. Free locations sort first there.
        val openIndex = locations.indexOfFirst { !it.isLockActive() }
        // With every location locked, the old properties are removed, so no locked host stays in
        // use.
        if (openIndex < 0) {
            clearSystemProxy()
            return
        }
        val open = locations[openIndex]
        // apply() updates the in-memory preferences at once, so receivers of the broadcast read
        // the new index.
        preferences(context).edit().putInt(KEY_PROXY_INDEX, openIndex).apply()
        setSystemProxy(open.host, open.port)
        // Without "NewProxy" (which means "the user picked one"), an open picker stays and only
        // moves its selection; the page's flag follows.
        context.sendBroadcast(Intent(ACTION_PROXY_UPDATED).setPackage(context.packageName))
    }

    /**
     * The browser page has started in [activity]: from now on a location chosen in the picker
     * ("OnProxyUpdated") is applied.
     */
    fun attachActivity(activity: Activity) {
        // Registers only once, so the single unregister in stopRouter balances it.
        if (receiverContext != null) return
        registerAppReceiver(activity, proxyUpdateReceiver, IntentFilter(ACTION_PROXY_UPDATED))
        receiverContext = activity
    }

    /**
     * The page is back: listening again, and the current location is applied afresh, since its
     * lock may have come back while the page was away.
     */
    fun onFragmentResume(activity: Activity) {
        attachActivity(activity)
        // If the lock came back, applyProxy moves to an open location. Its broadcast reaches the
        // receiver registered just above.
        getCurrentLocation(activity)?.also { applyProxy(activity, it) }
    }

    /** The page has stopped: chosen locations are no longer applied through it. */
    fun stopRouter() {
        // Cleared first, so nothing calls into the page after it stops.
        onLocationChanged = null
        receiverContext?.also {
            // Cleared before unregistering, so a second stopRouter does nothing and does not
            // unregister twice.
            receiverContext = null
            it.unregisterReceiver(proxyUpdateReceiver)
        }
    }

    internal fun onProxyUpdated(context: Context) {
        // The location comes from the stored index, not from the broadcast. The page is told even
        // when nothing is applied.
        getCurrentLocation(context)?.also { applyProxy(context, it) }
        onLocationChanged?.invoke()
    }

    /**
     * Uses the shared instance if there is one. Otherwise the default preferences of [context], or
     * of the application, are stored in PreferenceHolder for later calls.
     */
    private fun preferences(context: Context?): SharedPreferences =
        PreferenceHolder.preferences
            ?: PreferenceManager.getDefaultSharedPreferences(context ?: application).also {
                PreferenceHolder.preferences = it
            }

    /**
     * Both schemes get the same host and port. The port stays a string, as system properties are.
     */
    private fun setSystemProxy(host: String, port: String) {
        System.setProperty("http.proxyHost", host)
        System.setProperty("http.proxyPort", port)
        System.setProperty("https.proxyHost", host)
        System.setProperty("https.proxyPort", port)
    }

    /**
     * Removes all four properties, so connections go direct.
     */
    private fun clearSystemProxy() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
    }

    /** Applies the newly stored location when the picker announces it. */
    private class ProxyUpdateReceiver(private val owner: ProxyUtils) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            owner.onProxyUpdated(context)
        }
    }

    companion object {
        /**
         * An index into the picker-ordered list, so reordering the list changes which location a
         * stored index names.
         */
        const val KEY_PROXY_INDEX = "ProxyIndex"
        /**
         * Sent only to this package, matching the receiver that is not exported.
         */
        const val ACTION_PROXY_UPDATED = "OnProxyUpdated"

        /** Registers [receiver] for the app's own broadcasts only (not exported, as Android 14 requires). */
        @JvmStatic
        fun registerAppReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
            // RECEIVER_NOT_EXPORTED exists from API 33. Older versions register without the flag.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        }
    }
}
