/*
 * Runs the launch screen, which waits on two separate tasks, proxy startup and the interstitial
 * flow, before opening MainActivity. onCreate starts initAds at once if the agreement is already
 * accepted; otherwise it opens the agreement screen, and onActivityResult finishes on
 * RESULT_CANCELED or calls initAds for any other result. initAds posts a six-second
 * TimeoutRunnable, starts the proxy with a ProxyInitListener and, when p.a passes, loads an
 * interstitial whose listener wraps this activity. The proxyPending and adPending flags are the
 * shared state, and launchMainIfReady acts only when both are false.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import app.ui.ids.ViewIds
import app.browser.base.core.activity.BaseSplashActivity
import app.consent.ui.NoOpStringHandler
import app.browser.base.core.activity.ConsentListener
import app.browser.base.core.activity.InterstitialListener
import app.browser.base.core.activity.ProxyInitListener
import app.browser.base.core.activity.TimeoutRunnable
import app.browser.base.core.ads.AdsInitializer
import app.utils.ProxyUtils
import com.algosimbah.consentagreementlibrary.AgreementChecker
import com.algosimbah.consentagreementlibrary.ConsentChecker
import com.firebase.server.AdSdk
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import d.d.c.a.p

/**
 * Launch screen: shows the agreement, starts the proxy and loads an interstitial
 * before opening [MainActivity].
 *
 */
class SplashActivity : BaseSplashActivity() {

    /**
     * Stays null unless initAds passes the p.a check, so every use goes through a null check.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Kept as a field with timeoutRunnable so onDestroy can remove the pending timeout; both stay
     * null if initAds never runs.
     */
    var handler: Handler? = null
    var timeoutRunnable: Runnable? = null
    private lateinit var proxyUtils: ProxyUtils
    /**
     * Starts true and follows onPause and onResume; only the getter is public.
     */
    var resumed: Boolean = true
        private set

    fun openAgreement() {
        AgreementChecker.openAgreement(this)
        overridePendingTransition(0, 0) // no transition animation
    }


    /**
     * Cleared only in showProxyStatus, so MainActivity cannot open before the proxy step reports.
     */
    private var proxyPending = true
    var adPending = true

    /**
     * Example: if the proxy finishes first, proxyPending is false but adPending is still true, so
     * nothing happens until a later call finds both false.
     */
    fun launchMainIfReady() {
        if (!proxyPending && !adPending) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    fun showInterstitial() {
        // isLoaded() is checked first so the ad is shown only once it reports it is ready.
        if (interstitialAd != null && interstitialAd!!.isLoaded()) {
            interstitialAd?.let { it.show() }
        }
    }

    /**
     * All three assignments run in one call, so the view ends up showing proxy_browser_start
     * before the proxy flag is cleared.
     */
    fun showProxyStatus() {
        statusTextView.text = getString(R.string.proxy_server_login)
        statusTextView.text = getString(R.string.connecting_to_proxy_server)
        statusTextView.text =
            getString(R.string.proxy_browser_start)
        proxyPending = false
        launchMainIfReady()
    }

    fun initAds() {
        try {
            timeoutRunnable = TimeoutRunnable(this)
            handler = Handler()
            // The timeout is posted before any SDK call, so it is still scheduled even if a later
            // step throws and is caught below.
            timeoutRunnable?.let { handler?.postDelayed(it, 6000) }


            AdsInitializer.init(applicationContext)
            proxyUtils.initProxy(this, ProxyInitListener(this))

            if (p.a(this)) {
                MobileAds.initialize(applicationContext, resources.getString(R.string.app_id))
                interstitialAd = InterstitialAd(applicationContext)
                interstitialAd?.apply {
                    this.setAdUnitId(getString(R.string.interstitial_ad_unit_id))
                    this.loadAd(AdsInitializer.adRequest())
                    this.setAdListener(InterstitialListener(this@SplashActivity))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the agreement request code is handled here; other codes get nothing beyond the
        // super call.
        when (requestCode) {
            // RESULT_CANCELED means the agreement was declined, so the app closes
            // without starting ads.
            ConsentChecker.getAgreementResultCode() -> if (resultCode == RESULT_CANCELED) {
                finish()
            } else {
                initAds()
            }
        }
    }


    override fun onStateChanged(enabled: Boolean) {


    }

    lateinit var statusTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdSdk.initSdk(this)


        // Component initialization
        proxyUtils = BrowserApp.appComponent.proxyUtils()


        setContentView(R.layout.activity_splash)
        statusTextView = findViewById(ViewIds.message_text)
        // With the agreement already accepted, ads and the proxy start before the consent check,
        // which gets a ConsentListener and a no-op string handler.
        if (ConsentChecker.isAgreementAccepted()) {
            initAds()
            ConsentChecker.checkConsent(
                this,
                ConsentListener(this),
                NoOpStringHandler.INSTANCE as (String) -> Unit
            )
        } else {
            openAgreement()
        }
    }

    override fun onDestroy() {
        AdSdk.dismissFloat(this)
        // Removing the timeout and the ad listener stops their callbacks from reaching this
        // activity after it is destroyed.
        timeoutRunnable?.let { handler?.removeCallbacks(it) }
        interstitialAd?.setAdListener(null)
        super.onDestroy()
    }

    override fun onPause() {
        resumed = false
        // resumed is set before super.onPause, so it is false even when the superclass call throws
        // and the exception is printed.
        try {
            super.onPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }

}
