/*
 * Lays out the home list: a top ad, a frequently visited header, then history link rows, with ad
 * rows and a footer spinner placed by position. getItemViewType maps each position to a view type,
 * and onCreateViewHolder builds the matching holder. Creating the header holder also starts a
 * history query. frequentlyVisitedView links the two: it is set there and read by
 * LinksLoadedConsumer when results arrive. Ad spacing, header and paging rules go to
 * ItemListAdapter through the constructor.
 */
package app.home.list

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryManager
import app.history.ui.HistoryItem
import app.utils.ThemeUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.FrequentlyVisitedView
import com.evtefen.antiblokirproxy.unblockwebsitefree.view.ads.NoTabsAdvancedAdView
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * showFrequentlyVisited and onItemClicked are public so that LinksLoadedConsumer and the click
 * listeners can read them.
 */
class RecentlyVisitedAdapter(activity: Activity,
        linksList: ArrayList<HistoryItem>,
        val showFrequentlyVisited: Boolean,
        val useCompactLayout: Boolean,
        val onItemClicked: (HistoryItem, Int) -> Unit,
        val onItemLongClick: (HistoryItem) -> Unit,
        loadMoreListener: ((Boolean) -> Unit) -> Unit
) : ItemListAdapter<HistoryItem, RecentlyVisitedAdapter.TabViewHolder>(
        activity, linksList, adInterval = 2, minItemsForAds = 10, hasHeader = true,
        onLoadCompleted = loadMoreListener) {

    /** Rows show the site's favicon when the Show icons setting is on. */
    val showIcons: Boolean = BrowserApp.appComponent.userPreferencesProvider.get().showIcons

    /**
     * Set when the header holder is created. Until then LinksLoadedConsumer drops loaded results.
     */
    var frequentlyVisitedView: FrequentlyVisitedView? = null
    /**
     * Holds the running history query so that a new header holder can cancel the previous one.
     */
    private var loadDisposable: Disposable? = null
    private val ioScheduler = Schedulers.io()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            3 -> {
                val v = layoutInflater.inflate(R.layout.layout_frequently_visited_container_item,
                        parent, false)
                val viewHolder = FrequentlyVisitedViewHolder(v)
                frequentlyVisitedView = viewHolder.frequentlyVisitedView
                val context = viewHolder.itemView.context
                // Disposing first means only the newest header holder's query delivers results.
                loadDisposable?.dispose()
                // Queries on the io scheduler and delivers on the main thread, where
                // LinksLoadedConsumer updates views.
                loadDisposable = HistoryManager.instance
                        .queryBefore(context, null, null)
                        .subscribeOn(ioScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LinksLoadedConsumer(this, context))
                return viewHolder
            }
            4 -> {
                val view = layoutInflater.inflate(R.layout.layout_home_top_ad, parent, false)
                val viewHolder = NoTabsAdViewHolder(view)
                val adUnitId = viewHolder.itemView.context.getString(R.string
                        .home_top_advanced_ad_unit_id)
                // The top ad is given the theme's mainBackground color.
                val backgroundColor = ThemeUtils.getThemeColor(viewHolder.itemView.context,
                        R.attr.mainBackground)
                viewHolder.adView.loadAd(adUnitId, backgroundColor)
                return viewHolder
            }
            1 -> {
                val view = layoutInflater.inflate(R.layout.layout_ads_view_holder, parent, false)
                val viewHolder = ItemListAdapter.AdViewHolder(view)
                viewHolder.adView.loadAd(parent.context.getString(R.string.home_advanced_ad_unit_id))
                // Each in-list ad view is recorded in the base class's adViews list.
                adViews.add(viewHolder.adView)
                return viewHolder
            }
            2 -> {
                // The footer row is built in code as a full-width progress bar, with no layout
                // file.
                val progressBar = ProgressBar(parent.context)
                progressBar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                return ItemListAdapter.ProgressViewHolder(progressBar)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.layout_recently_visited_item, parent,
                        false)
                // Any other type, which here means 0, is a history link row.
                return TabViewHolder(view)
            }
        }
    }

    // 0 link item, 1 in-list ad, 2 loading indicator, 3 frequently visited, 4 top ad
    override fun getItemViewType(position: Int): Int {
        // Positions 0 and 1 are fixed as the top ad and the frequently visited header, whatever
        // the ads setting.
        if (position == 0) {
            return 4
        } else if (position == 1) {
            return 3
        } else if (shouldShowAds()) {
            // This is checked before the ad slots so the last row is the load-more row (a spinner
            // whose binding loads the next page) as long as more pages may follow.
            if (position == itemCount - 1 && hasFooter) {
                return 2
            }
            // The ad rows of ItemListAdapter.isAdPosition: one below the header, then one after
            // every adInterval items.
            if (isAdPosition(position)) {
                return 1
            }
        } else if (position == itemCount - 1 && hasFooter) {
            return 2
        }
        return 0
    }

    inner class TabViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val favicon: ImageView = view.findViewById(R.id.faviconTab)
        var titleText: TextView = view.findViewById(R.id.tab_title_tv)
        var linkText: TextView = view.findViewById(R.id.tab_link_tv)
        var timeText: TextView = view.findViewById(R.id.time_tv)
    }

    /**
     * onCreateViewHolder copies this view into the adapter's frequentlyVisitedView.
     */
    inner class FrequentlyVisitedViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val frequentlyVisitedView: FrequentlyVisitedView = view.findViewById(
                R.id.frequently_visited_view)
    }

    inner class NoTabsAdViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val adView: NoTabsAdvancedAdView = view.findViewById(R.id.no_tabs_ad)
    }
}
