package app.browser.base.core.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SplashActivity

/** Posted 6 s after the splash starts its ads: stops waiting for the interstitial. */
class TimeoutRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        // Ends the wait the same way a closed or failed ad does.
        activity.adPending = false
        activity.launchMainIfReady()
    }
}
