/*
 * Mixes native ad rows into a RecyclerView list of items, but only once the list holds at least
 * minItemsForAds items. getItemCount and getItemViewType set how many rows there are and which are
 * ads (type 1). onCreateViewHolder inflates an ad holder and starts its ad load for ad rows, and
 * hands every other row to the subclass. onBindViewHolder maps an item row back to an index in
 * items before the subclass binds it. Every ad view created is kept in adViews, so destroyAds can
 * release their loaded native ads.
 */
package app.home.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.InListAdvancedAdView
import java.util.ArrayList
import kotlin.math.ceil

abstract class AdListAdapter<ItemType, VH : RecyclerView.ViewHolder>
(activity: Activity, var items: ArrayList<ItemType>, val adInterval: Int, val minItemsForAds: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * With ads shown, rows 0 and 1 are always items, and row 2 is the first ad.
     */
    val firstAdPosition = 2

    val layoutInflater = LayoutInflater.from(activity)
    /**
     * Grows by one for each ad holder created and is never cleared here, so destroyAds reaches
     * every ad this adapter made.
     */
    val adViews = ArrayList<InListAdvancedAdView>()

    override fun getItemCount(): Int {
        return if (shouldShowAds()) {
            // An ad opens every adInterval rows from firstAdPosition, so adInterval - 1 items
            // follow each ad: with 12 items and an interval of 10, (12 - 2) / 9 rounds up to 2 ads.
            val adCount = ceil((items.size - firstAdPosition).toDouble() / (adInterval - 1)).toInt()
            items.size + adCount
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        val isAd = if (shouldShowAds()) {
            if (position == firstAdPosition) {
                true
            } else {
                // Rounds the offset past the first ad down to a multiple of adInterval; an ad sits
                // where nothing is rounded off.
                val lastAdOffset = (position - firstAdPosition) / adInterval * adInterval
                // With an interval of 10, rows 2, 12 and 22 are ads; row 15 gives 13 / 10 * 10 =
                // 10, and 2 + 10 = 12 is not 15, so it is an item.
                position == firstAdPosition + lastAdOffset
            }
        } else {
            false
        }

        return if (isAd) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = layoutInflater.inflate(R.layout.layout_ads_view_holder, parent, false)
            val adHolder = ItemListAdapter.AdViewHolder(view)
            // The ad is requested once, when the holder is created, not on each bind, so a
            // recycled ad row keeps the ad it already has.
            adHolder.adView.loadAd(getAdUnitId())
            adViews += adHolder.adView
            adHolder
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    fun destroyAds() {
        adViews.forEach {
            // Ad views without a current native ad are skipped by the safe call.
            it.currentUnifiedNativeAd?.destroy()
        }
    }

    /**
     * Below minItemsForAds no row is an ad, and row positions equal item indexes.
     */
    fun shouldShowAds(): Boolean = items.size >= minItemsForAds

    abstract fun getAdUnitId(): String

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: VH, position: Int)

    fun toItemPosition(position: Int): Int {
        return if (shouldShowAds()) {
            position - try {
                Integer.parseInt(((position - firstAdPosition).toDouble() / adInterval).toString())
            } catch (e: NumberFormatException) {
                (((position - firstAdPosition).toDouble() / adInterval) + 1.0).toInt()
            }
        } else {
            position
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The same placement as getItemViewType, whose type 1 is an ad row.
        val isAd = getItemViewType(position) == 1

        // Ad rows need no binding, since their ad was requested in onCreateViewHolder.
        if (!isAd) {
            @Suppress("UNCHECKED_CAST")
            bindItemViewHolder(holder as VH, toItemPosition(position))
        }
    }
}
