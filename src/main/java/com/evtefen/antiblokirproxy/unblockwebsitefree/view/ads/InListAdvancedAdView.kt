/*
 * Requests a unified native ad for the given ad unit and passes the result to a UnifiedAdListener
 * built with this view. Code in this class never assigns the public ad field.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.browser.core.main.ads.AdRequestFactory
import app.browser.core.main.view.ads.UnifiedAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

class InListAdvancedAdView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    var currentUnifiedNativeAd: UnifiedNativeAd? = null

    fun loadAd(unitId: String) {
        val builder = AdLoader.Builder(context, unitId)
        builder.forUnifiedNativeAd(UnifiedAdListener(this))

        val adOptions = NativeAdOptions.Builder().apply {
            // In right-to-left layouts the AdChoices marker goes to the bottom-right corner.
            // Otherwise it goes to the bottom-left.
            setAdChoicesPlacement(if (context.resources.getBoolean(R.bool.is_right_to_left))
                NativeAdOptions.ADCHOICES_BOTTOM_RIGHT else NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
        }.build()

        builder.withNativeAdOptions(adOptions)

        builder.build().loadAd(AdRequestFactory.create())
    }
}
