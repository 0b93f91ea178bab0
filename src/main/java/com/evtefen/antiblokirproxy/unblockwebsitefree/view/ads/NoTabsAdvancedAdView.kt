/*
 * Loads a unified native ad and builds the view that shows it. loadAd paints the container
 * background, then starts a request whose result goes to a NativeAdListener built with this view
 * and the same color. inflateNativeAdView inflates the ad layout, fills and registers each asset
 * view the ad supplies, and wires up the media view through setBannerImage. It binds the ad last
 * and returns the view unattached.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.browser.core.main.ads.AdRequestFactory
import app.browser.core.main.view.ads.HierarchyChangeListener
import app.browser.core.main.view.ads.NativeAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

class NoTabsAdvancedAdView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var currentUnifiedNativeAd: UnifiedNativeAd? = null

    /**
     * Registers the layout's MediaView as the ad's media view and attaches a
     * HierarchyChangeListener to it. The method is private, but the companion object can still
     * call it on the container.
     */
    private fun setBannerImage(adView: UnifiedNativeAdView) {
        val mediaView = adView.findViewById<MediaView>(R.id.media_view)
        adView.mediaView = mediaView
        mediaView.setOnHierarchyChangeListener(HierarchyChangeListener())
    }

    companion object {
        @JvmStatic
        fun inflateNativeAdView(container: NoTabsAdvancedAdView, unifiedNativeAd: UnifiedNativeAd, colorResId: Int): UnifiedNativeAdView {
            val unifiedNativeAdView = (LayoutInflater.from(container.context)
                    .inflate(R.layout.layout_no_tabs_advanced_ad, container, false) as UnifiedNativeAdView).apply {
                headlineView = (findViewById(R.id.ad_headline) as TextView).apply {
                    text = unifiedNativeAd.headline
                }
                unifiedNativeAd.body?.let {
                    (findViewById<TextView>(R.id.ad_sub_headline)).apply {
                        bodyView = this
                        text = it
                    }
                }

                unifiedNativeAd.icon?.let {
                    (findViewById<ImageView>(R.id.ad_app_icon)).apply {
                        iconView = this
                        setImageDrawable(it.drawable)
                    }

                }
                unifiedNativeAd.callToAction?.let {
                    (findViewById<Button>(R.id.ad_button)).apply {
                        callToActionView = this
                        text = it
                    }
                }

                (findViewById(R.id.ad_rating_bar) as RatingBar).apply {
                    // The rating bar shows only for "install" ads that carry a star rating. Other
                    // ads, and ads without a call to action, hide it.
                    if (unifiedNativeAd.callToAction?.lowercase() == "install") {
                        // The comparison ignores case, so "Install" and "INSTALL" also match. If
                        // such an ad has no star rating, the bar is not registered and its
                        // visibility stays as the layout sets it.
                        unifiedNativeAd.starRating?.let {
                            starRatingView = this
                            visibility = View.VISIBLE
                            rating = it.toFloat()

                        }
                    } else {
                        visibility = View.GONE
                    }
                }
                container.setBannerImage(this)
                // Binding comes after every asset view is registered, so the ad is set with its
                // full set of views.
                setNativeAd(unifiedNativeAd)
            }
            return unifiedNativeAdView
        }
    }

    fun loadAd(unitId: String, color: Int) {
        // The background is painted before the request starts, so the color is already in place
        // while the ad loads.
        setBackgroundColor(color)

        val builder = AdLoader.Builder(context, unitId)
        builder.forUnifiedNativeAd(
            NativeAdListener(
                this,
                color
            )
        )
        val adOptions = NativeAdOptions.Builder().apply {
            // Right-to-left layouts put AdChoices at the top-left, all others at the top-right.
            setAdChoicesPlacement(if (context.resources.getBoolean(R.bool.is_right_to_left))
                NativeAdOptions.ADCHOICES_TOP_LEFT else NativeAdOptions.ADCHOICES_TOP_RIGHT)
        }.build()

        builder.withNativeAdOptions(adOptions)

        builder.build().loadAd(AdRequestFactory.create())
    }
}
