package app.browser.base.core.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.SplashActivity
import com.google.android.gms.ads.AdListener

/**
 * The splash's interstitial: shown once loaded (while the splash is in front); when it fails to
 * load or is closed, the splash stops waiting for it and opens the main screen if the proxy is up.
 */
class InterstitialListener(private val activity: SplashActivity) : AdListener() {

    override fun onAdLoaded() {
        // An ad that loads while the splash is not in front is not shown here.
        if (activity.resumed) {
            activity.showInterstitial()
        }
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        adDone()
    }

    override fun onAdClosed() {
        adDone()
    }

    private fun adDone() {
        // The timeout is cancelled so it does not call launchMainIfReady a second time.
        activity.timeoutRunnable?.let { activity.handler?.removeCallbacks(it) }
        activity.adPending = false
        activity.launchMainIfReady()
    }
}
