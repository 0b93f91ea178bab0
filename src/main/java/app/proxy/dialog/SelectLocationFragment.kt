/*
 * A dialog that lets the user pick a proxy location from the injected ProxyUtils list. The stored
 * index in PreferenceHolder marks the current location, and the adapter gets two callbacks that
 * lead back into selectLocation or markLocationUsed. A choice that differs from the stored index
 * is saved and sent as an ACTION_PROXY_UPDATED broadcast with the location marshalled into bytes
 * under "NewProxy". The same broadcast reaches proxyUpdateReceiver, which closes the dialog.
 * Receivers are registered in onCreateView, and a ProxyRuntime callback and a delayed runnable are
 * set up in onViewCreated. onDestroyView undoes all of these, so the two methods must stay paired.
 */
package app.proxy.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.list.ProxyLocationAdapter
import app.proxy.ProxyRuntime
import app.ui.ids.prefs.PreferenceHolder
import app.utils.ProxyUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import com.evtefen.antiblokirproxy.unblockwebsitefree.services.LockLocationService
import javax.inject.Inject

class SelectLocationFragment : BaseProxyDialog() {

    @Inject
    lateinit var proxyUtils: ProxyUtils
    internal var locationsAdapter: ProxyLocationAdapter? = null
    private lateinit var locationsRecyclerView: RecyclerView
    private lateinit var pickLocationTitle: TextView
    /**
     * Posted one second after a valid list is shown, and removed from the view in onDestroyView.
     */
    private val refreshRunnable = PulseRunnable(this)
    private val locationChangeReceiver = LocationChangeReceiver(this)

    /**
     * Reacts only to proxy updates that carry the "NewProxy" byte array, including the one this
     * dialog sends itself, and closes the dialog; other intents on the action are ignored.
     */
    private val proxyUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getByteArrayExtra("NewProxy") ?: return
            onCloseClicked()
        }
    }

    override fun onDestroyView() {
        // Replaces the callback installed in onViewCreated so ProxyRuntime no longer reaches this
        // destroyed view, then unregisters the two receivers registered in onCreateView.
        ProxyRuntime.callback = NoOpLocationCallback
        activity?.unregisterReceiver(proxyUpdateReceiver)
        activity?.unregisterReceiver(locationChangeReceiver)
        view?.removeCallbacks(refreshRunnable)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to happen here, before onViewCreated reads proxyUtils.locations.
        BrowserApp.appComponent.inject(this)
    }

    override fun applyColors() {
        super.applyColors()
        // pickLocationTitle is only assigned in bindViews, so this override works only after
        // bindViews has run, as onViewCreated does.
        if (darkTheme) pickLocationTitle.setTextColor(Color.WHITE)
    }

    override fun bindViews(view: View) {
        super.bindViews(view)

        locationsRecyclerView = view.findViewById(R.id.locations_recycler_view)
        pickLocationTitle = view.findViewById(R.id.pick_location_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        title = R.string.pick_location
        applyColors()

        locationsRecyclerView.layoutManager = LinearLayoutManager(context)
        // The stored index must point inside the list: with 5 locations a stored 3 marks
        // locations[3] as current, while a stored 5 or a -1 from selectLocation skips the list and
        // closes the dialog.
        val proxyIndex = PreferenceHolder.preferences!!.getInt(ProxyUtils.KEY_PROXY_INDEX, 0)
        if (proxyIndex < proxyUtils.locations.size) {
            val currentLocation = proxyUtils.locations[proxyIndex]

            locationsAdapter = ProxyLocationAdapter(
                context!!,
                proxyUtils.locations,
                currentLocation,
                darkTheme,
                LocationIndexCallback(this, proxyIndex),
                ApplyLocationAction(this)
            )

            locationsRecyclerView.adapter = locationsAdapter
            this.view?.postDelayed(refreshRunnable, 1000)
        } else onCloseClicked()

        // Installed even when the dialog is closing because of an invalid index.
        ProxyRuntime.callback = LocationSelectCallback(this)
    }

    override fun inflateContent(containerView: FrameLayout) {
        layoutInflater.inflate(R.layout.fragment_select_location, containerView, false)
            .also(containerView::addView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both receivers listen for the same action, so one proxy-update broadcast reaches both of
        // them.
        activity?.also { ProxyUtils.registerAppReceiver(it, proxyUpdateReceiver, IntentFilter(ProxyUtils.ACTION_PROXY_UPDATED)) }
        activity?.also { ProxyUtils.registerAppReceiver(it, locationChangeReceiver, IntentFilter(ProxyUtils.ACTION_PROXY_UPDATED)) }

        // fullHeight picks the full-screen layout; otherwise the bottom-dialog layout is used.
        return if (fullHeight) inflater.inflate(R.layout.layout_proxy_full_dialog, container, false)
        else inflater.inflate(R.layout.layout_proxy_bottom_dialog, container, false)
    }

    // Stores and broadcasts the picked location when it differs from the current one, then closes the dialog
    internal fun selectLocation(location: ProxyLocation, previousIndex: Int) {
        // A location missing from the list yields -1, which is then stored.
        val newIndex = proxyUtils.locations.indexOf(location)
        // Picking the location that is already current writes nothing and sends no broadcast, but
        // the dialog still closes.
        if (previousIndex != newIndex) {
            PreferenceHolder.preferences!!.edit().run {
                putInt(ProxyUtils.KEY_PROXY_INDEX, newIndex)
                apply()
            }

            val intent = Intent(ProxyUtils.ACTION_PROXY_UPDATED)
            // The Parcel is recycled once its bytes are copied out. Receivers rebuild the location
            // by unmarshalling the "NewProxy" array.
            val parcel = Parcel.obtain()
            location.writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            parcel.recycle()
            intent.putExtra("NewProxy", bytes)
            context?.sendBroadcast(intent)
        }
        onCloseClicked()
    }

    override fun clearViewCache() {
    }

    /**
     * Throws IllegalStateException when onViewCreated took the closing path and never built the
     * adapter.
     */
    internal fun requireLocationsAdapter(): ProxyLocationAdapter = checkNotNull(locationsAdapter)

    internal fun markLocationUsed(location: ProxyLocation) {
        // The preference key is the location's host and the value is the current time in
        // milliseconds, so locations that share a host share one entry.
        val usedKey = location.host
        val currentTime = System.currentTimeMillis()

        PreferenceHolder.preferences!!.run {
            edit().run {
                putLong(usedKey, currentTime)
                apply()
            }
        }

        // The adapter is refreshed after apply(), so it reads the new timestamp from preferences.
        requireLocationsAdapter().refresh()
        LockLocationService.scheduleLock(activity!!, location)
    }

}
