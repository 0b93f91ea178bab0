package app.home.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.database.HistoryItem
import app.utils.ThemeUtils
import app.utils.TimeFormatter
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.InListAdvancedAdView
import java.util.ArrayList
import kotlin.math.ceil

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
        // Binding assumes this adapter is a HistoryListAdapter; any other subclass fails this
        // cast.
        val historyAdapter = this as HistoryListAdapter
        // view types: 0 item, 1 ad, 2 load-more footer, 3 and 4 the two top rows
        val type = when (position) {
            // Positions 0 and 1 are always the top rows, even when hasHeader is false.
            0 -> 4
            1 -> 3
            else -> when {
                shouldShowAds() -> when {
                    // The footer check comes first so the last row is never taken for an ad or
                    // item.
                    position == itemCount - 1 && hasFooter -> 2
                    position == (if (hasHeader) 2 else 0) -> 1
                    // No ads fall between the first ad and position adInterval.
                    position <= adInterval -> 0
                    position == ceil(position.toDouble() / adInterval).toInt() + (position / adInterval * adInterval) - 1 -> 1
                    else -> 0
                }
                position == itemCount - 1 && hasFooter -> 2
                else -> 0
            }
        }

        when (type) {
            0 -> {
                val itemPosition = position - (if (hasHeader) 2 else 0) - if (shouldShowAds()) {
                    try {
                        // A whole-number quotient is parsed directly; fractional text falls to the
                        // catch branch, which adds one.
                        Integer.parseInt(((position - if (hasHeader) 2 else 0).toDouble() / adInterval.toDouble()).toString())
                    } catch (e: NumberFormatException) {
                        (((position - if (hasHeader) 2 else 0).toDouble() / adInterval.toDouble()) + 1.0).toInt()
                    }
                } else {
                    0
                }
                val itemHolder = holder as HistoryListAdapter.HistoryViewHolder
                val item = historyAdapter.items[itemPosition] as HistoryItem
                itemHolder.titleView.text = item.title
                itemHolder.urlView.text = item.url
                itemHolder.timeView.text = TimeFormatter.format(item.time, false)
                if (historyAdapter.showIcons) {
                    itemHolder.iconView.setImageBitmap(item.bitmap)
                } else {
                    itemHolder.iconView.visibility = View.GONE
                }
                itemHolder.itemView.setOnClickListener(HistoryItemClickListener(historyAdapter, item))
                itemHolder.itemView.setOnLongClickListener(HistoryItemLongClickListener(historyAdapter, item))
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
                            val oldFooterIndex = items.size + if (shouldShowAds()) adCountFor(items.size) else 0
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

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adView: InListAdvancedAdView = itemView.findViewById(R.id.adView)
    }

    inner class ThemedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setBackgroundColor(ThemeUtils.resolveColor(itemView.context, R.attr.mainBackground))
        }
    }
}
