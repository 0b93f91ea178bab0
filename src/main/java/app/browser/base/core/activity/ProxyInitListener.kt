package app.browser.base.core.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SplashActivity

/** Called by ProxyUtils.initProxy once the proxy is up: the splash shows it and may go on. */
class ProxyInitListener(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        // The splash shows the proxy status only after the proxy is up.
        activity.showProxyStatus()
    }
}
