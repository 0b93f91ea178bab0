/*
 * Clears the fragment's history on every broadcast it receives, without looking at the context or
 * intent.
 */
package app.ui.history

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HistoryClearReceiver(private val fragment: BrowserFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        fragment.clearHistory()
    }
}
