/*
 * Ties the download-complete receiver to the page's lifecycle. On ON_CREATE it registers once on
 * the page's activity and remembers it. On ON_DESTROY it unregisters from that same context and
 * disposes the page's pending download work.
 */
package app.ui.history

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment

/**
 * Keeps the page's DownloadCompleteReceiver registered for the system's download-complete
 * broadcast from the page's creation to its destruction.
 */
class DownloadReceiverRegistration(private val fragment: BrowserFragment) : LifecycleEventObserver {

    private val receiver = DownloadCompleteReceiver(fragment)
    private var context: Context? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The null check stops a second registration. If the page has no activity yet, nothing is
        // registered and context stays null.
        if (event == Lifecycle.Event.ON_CREATE && context == null) {
            val activity = fragment.activity ?: return
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // The broadcast comes from the system's download provider, another app.
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 the overload with flags is used to mark the receiver exported.
                activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(receiver, filter)
            }
            context = activity
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregisters from the stored context, not the page's current activity. The safe call
            // skips this when nothing was registered.
            context?.unregisterReceiver(receiver)
            context = null
            fragment.downloadDisposable?.dispose()
        }
    }
}
