package app.home.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.ThemeUtils
import app.utils.TimeFormatter
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.InListAdvancedAdView
import java.util.ArrayList

abstract class ItemListAdapter<ItemType, VH : RecyclerView.ViewHolder>
(activity: Activity, val items: ArrayList<ItemType>, val adInterval: Int, val minItemsForAds: Int, val hasHeader: Boolean, val onLoadCompleted: ((Boolean) -> Unit) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val layoutInflater = LayoutInflater.from(activity)
    val adViews = ArrayList<InListAdvancedAdView>()
    var hasFooter = true
    var isLoadingMore = false

    override fun getItemCount(): Int {
        return if (shouldShowAds()) {
            // Two top rows are counted when hasHeader is set, plus one footer while hasFooter
            // stays true.
            items.size + adCountFor(items.size) + (if (hasHeader) 2 else 0) + (if (hasFooter) 1 else 0)
        } else {
            items.size + (if (hasHeader) 2 else 0) + (if (hasFooter) 1 else 0)
        }
    }

    /**
     * Always at least one ad: 7 items with an interval of 5 gives 7 / 5 = 1, plus 1, so 2.
     */
    fun adCountFor(itemCount: Int): Int = (itemCount.toDouble() / adInterval.toDouble()).toInt() + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The only subclass is the home page's RecentlyVisitedAdapter; rows are laid out by its
        // getItemViewType, which uses isAdPosition below.
        val historyAdapter = this as RecentlyVisitedAdapter
        // view types: 0 item, 1 ad, 2 load-more footer, 3 and 4 the two top rows
        val type = getItemViewType(position)

        when (type) {
            0 -> {
                val itemPosition = toItemPosition(position)
                val itemHolder = holder as RecentlyVisitedAdapter.TabViewHolder
                val item = historyAdapter.items[itemPosition]
                itemHolder.titleText.text = item.title
                itemHolder.linkText.text = item.url
                itemHolder.timeText.text = TimeFormatter.format(item.time, false)
                if (historyAdapter.showIcons) {
                    itemHolder.favicon.setImageBitmap(item.favicon)
                } else {
                    itemHolder.favicon.visibility = View.GONE
                }
                itemHolder.itemView.setOnClickListener(ItemClickListener(historyAdapter, item))
                itemHolder.itemView.setOnLongClickListener(ItemLongClickListener(historyAdapter, item))
            }
            // Guards against starting a second load-more while one is still running or the list is
            // empty.
            2 -> if (!isLoadingMore && items.isNotEmpty()) {
                isLoadingMore = true
                onLoadCompleted {
                    // true means more items may follow, so the footer stays for the next load.
                    if (it) {
                        isLoadingMore = false
                    } else {
                        if (hasFooter) {
                            // The footer index is computed before hasFooter is cleared, while the
                            // count still includes it.
                            val oldFooterIndex = headerRows + items.size + if (shouldShowAds()) adCountFor(items.size) else 0
                            hasFooter = false
                            // Only the footer row is removed; other rows keep their positions.
                            notifyItemRemoved(oldFooterIndex)
                        }
                        isLoadingMore = false

                    }
                }
            }
        }
    }

    /**
     * Releases native ads held by created ad views; the views themselves remain.
     */
    fun destroyAds() {
        adViews.forEach {
            it.currentUnifiedNativeAd?.destroy()
        }
    }

    fun shouldShowAds(): Boolean = items.size >= minItemsForAds

    /** The rows above the list: the top ad and the frequently-visited grid. */
    val headerRows: Int
        get() = if (hasHeader) 2 else 0

    /**
     * Ad rows: the first row below the header, then one after every [adInterval] items, so for an
     * interval of 2 the rows below the header are ad, item 0, item 1, ad, item 2, item 3, ad, ...
     * ([adCountFor] of them), and every item gets exactly one row.
     */
    fun isAdPosition(position: Int): Boolean {
        if (!shouldShowAds()) return false
        val offset = position - headerRows
        return offset >= 0 && offset < items.size + adCountFor(items.size) && offset % (adInterval + 1) == 0
    }

    /** The index in [items] of the item row at [position]. */
    fun toItemPosition(position: Int): Int {
        val offset = position - headerRows
        return if (shouldShowAds()) offset - offset / (adInterval + 1) - 1 else offset
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adView: InListAdvancedAdView = itemView.findViewById(R.id.adView)
    }

    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ThemedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setBackgroundColor(ThemeUtils.resolveColor(itemView.context, R.attr.mainBackground))
        }
    }
}
