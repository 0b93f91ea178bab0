/*
 * Builds a native ad view from the shared ad layout for an in-list ad container, then swaps it in.
 */
package app.browser.core.main.view.ads

import android.view.LayoutInflater
import android.widget.TextView
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.InListAdvancedAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/** Shows a loaded native ad in a list row's ad view, replacing the one shown before. */
class UnifiedAdListener(private val container: InListAdvancedAdView) :
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        // Destroying the previous ad before replacing the reference frees its resources; otherwise
        // each reload would keep the old ad alive.
        container.currentUnifiedNativeAd?.destroy()
        container.currentUnifiedNativeAd = unifiedNativeAd
        val adView = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_no_tabs_advanced_ad, container, false) as UnifiedNativeAdView
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline).apply {
            text = unifiedNativeAd.headline
        }
        // The body is optional: when it is null, the sub-headline view keeps its inflated content
        // and is not registered as the body view.
        unifiedNativeAd.body?.let { body ->
            adView.bodyView = adView.findViewById<TextView>(R.id.ad_sub_headline).apply { text = body }
        }
        // This call comes after the asset views are assigned, so the SDK registers them for clicks
        // and impressions.
        adView.setNativeAd(unifiedNativeAd)
        container.removeAllViews()
        container.addView(adView)
    }
}
