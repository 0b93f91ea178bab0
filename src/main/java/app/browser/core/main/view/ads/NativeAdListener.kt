package app.browser.core.main.view.ads

import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.NoTabsAdvancedAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd

/** Shows a loaded native ad in the no-tabs screen's ad container, on the container's colour. */
class NativeAdListener(private val container: NoTabsAdvancedAdView, private val color: Int) :
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        // The previous ad is destroyed before being replaced, so only one native ad is held at a
        // time.
        container.currentUnifiedNativeAd?.destroy()
        container.currentUnifiedNativeAd = unifiedNativeAd
        val adView = NoTabsAdvancedAdView.inflateNativeAdView(container, unifiedNativeAd, color)
        adView.setBackgroundColor(color)
        // The old views are removed so the container holds only the new ad.
        container.removeAllViews()
        container.addView(adView)
    }
}
