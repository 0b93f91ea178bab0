package app.browser.core.main.ads

import android.os.Bundle
import app.consent.ConsentPreferences
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

/**
 * Builds every ad request of the app. Without personalised consent ("IsPersonalised", stored by the
 * consent library) the request asks for non-personalised ads ("npa" = "1").
 */
object AdRequestFactory {
    @JvmStatic
    fun create(): AdRequest {
        // A new builder on every call, so extras never carry over between requests.
        val builder = AdRequest.Builder()
        // Ads are personalised only when the stored consent is true. Otherwise the npa extra is
        // added.
        if (!ConsentPreferences.getBoolean("IsPersonalised")) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        return builder.build()
    }
}
