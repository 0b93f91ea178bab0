/*
 * Rx action that applies the user's cookie setting to the shared WebView CookieManager, creating
 * the legacy CookieSyncManager first on releases below Lollipop.
 */
package app.main.actions

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import io.reactivex.functions.Action

class CookieSetupTask(private val activity: MainActivity) : Action {
    override fun run() {
        try {
            val cookieManager = CookieManager.getInstance()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(activity)
            }
            cookieManager.setAcceptCookie(activity.preferences.cookiesEnabled)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
