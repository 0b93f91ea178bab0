package app.browser.base.core.ads

import android.content.Context
import app.browser.core.main.ads.AdRequestFactory
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

/** Sets up the ads SDK at the splash and builds its ad requests. */
object AdsInitializer {

    fun init(context: Context) {
        // The app id comes from resources. This runs at the splash, before its ads load.
        MobileAds.initialize(context, context.getString(R.string.app_id))
    }

    /**
     * All requests go through AdRequestFactory, so the consent extra is always applied.
     */
    fun adRequest(): AdRequest = AdRequestFactory.create()
}
