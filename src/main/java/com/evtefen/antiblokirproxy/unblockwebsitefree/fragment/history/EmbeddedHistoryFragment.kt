package com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.history

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtefen.antiblokirproxy.unblockwebsitefree.R

import app.history.ui.BaseHistoryFragment
import app.history.ui.EmbeddedLoadMoreHandler
import app.history.ui.HistoryItemClickHandler
import app.home.list.RecentlyVisitedAdapter
import app.constant.ScrollConstants
import app.history.ui.HistoryItem
import app.utils.DisplayUtils

class EmbeddedHistoryFragment : BaseHistoryFragment() {
    private var adapter: RecentlyVisitedAdapter? = null

    var onScrollDirectionChanged: ((Boolean) -> Unit)? = null
    var onReachEnd: (() -> Unit)? = null
    var onReachStart: (() -> Unit)? = null
    /**
     * True from createAdapter until releaseAdapter or hideAllViews clears it.
     */
    val isLoading: Boolean
        get() = loading
    private var loading = false

    override fun onDestroy() {
        adapter?.destroyAds()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun releaseAdapter() {
        loading = false
        adapter = null
    }

    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return adapter
    }

    /** On the home page an empty history shows neither the list nor the no-history text. */
    override fun showEmptyState() = hideAllViews()

    fun hideAllViews() {
        loading = false
        recentlyVisitedRecyclerView.visibility = View.GONE
        noHistoryLayout.visibility = View.GONE
    }

    override fun createAdapter(
        list: ArrayList<HistoryItem>,
        isFullVersion: Boolean
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        loading = true
        // The previous adapter's ads are destroyed before it is replaced.
        adapter?.destroyAds()
        adapter = RecentlyVisitedAdapter(
            requireActivity(), list, isFullVersion, true,
            onItemClicked, HistoryItemClickHandler(this),
            EmbeddedLoadMoreHandler(this, isFullVersion)
        )
        return adapter!!
    }

    override fun updateAdapter(list: ArrayList<HistoryItem>) {
        adapter?.apply {
            // Ads are counted before addAll, because items.size changes afterwards. Example (ad
            // interval 2, ads shown): 10 items, adCountFor(10)=6, 5 new, adCountFor(15)=8 gives 2 new
            // ads and 7 rows reported at 2 header rows + 10 + 6 = 18.
            val adsShownBefore = shouldShowAds()
            val adBefore = if (adsShownBefore) adCountFor(items.size) else 0
            val insertStart = headerRows + items.size + adBefore

            items.addAll(list)
            if (adsShownBefore != shouldShowAds()) {
                // Ad rows appear all through the list, so every row may have moved.
                notifyDataSetChanged()
            } else {
                val adAfter = if (shouldShowAds()) adCountFor(items.size) else 0
                notifyItemRangeInserted(insertStart, list.size + adAfter - adBefore)
            }
            // The load-more row is bound again, so reaching it (or seeing it still) loads the next page.
            if (hasFooter) {
                notifyItemChanged(itemCount - 1)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        recentlyVisitedRecyclerView = view.findViewById(R.id.recently_visited_recycler_view)
        recentlyVisitedRecyclerView.layoutManager = LinearLayoutManager(context)
        noHistoryLayout = view.findViewById(R.id.no_history_layout)

        // Reports overscroll at the top and scrolling past the threshold, at most once per debounce interval
        recentlyVisitedRecyclerView.layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            private var lastLoadTime = 0L
            private val scrollThreshold = ScrollConstants.SCROLL_THRESHOLD
            private val debounceMillis = 500L

            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
                // A horizontal list scrolls nothing here, so the whole dy becomes overscroll.
                val scrolled = if (orientation == HORIZONTAL) 0 else super.scrollVerticallyBy(dy, recycler, state)
                // A negative value means part of an upward scroll was not consumed, which means
                // the list is at its top.
                val overscroll = dy - scrolled

                val verticalOffset = this@EmbeddedHistoryFragment.recentlyVisitedRecyclerView.computeVerticalScrollOffset()
                val scrollState = this@EmbeddedHistoryFragment.recentlyVisitedRecyclerView.scrollState

                // An idle state clears the debounce, so the first event of a new gesture always
                // gets through.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastLoadTime = 0
                }

                val currentTime = System.currentTimeMillis()
                if (currentTime - lastLoadTime > debounceMillis) {
                    when {
                        overscroll < 0 -> {
                            this@EmbeddedHistoryFragment.onScrollDirectionChanged?.invoke(false)
                            this@EmbeddedHistoryFragment.onReachStart?.invoke()
                            lastLoadTime = currentTime
                        }
                        dy < 0 && verticalOffset > scrollThreshold -> this@EmbeddedHistoryFragment.onScrollDirectionChanged?.invoke(true)
                        // Fires only when the item count is nonzero and the list is past the threshold.
                        dy > 0 && itemCount != 0 && verticalOffset > scrollThreshold -> this@EmbeddedHistoryFragment.onReachEnd?.invoke()
                    }
                    // This is set after every event that passes the check, even one matching no
                    // branch, so any event within 500 ms after it is dropped.
                    lastLoadTime = System.currentTimeMillis()
                }
                return scrolled
            }
        }

        val searchBarHeight =
            context?.resources?.getDimensionPixelSize(R.dimen.search_bar_height)!!

        // Example: a 56 px search bar at density 2 gives 56 + 96 = 152 px.
        val totalTopPadding = searchBarHeight + DisplayUtils.dpToPx(48f)

        val spacingDecoration = SpacingDecoration(totalTopPadding)
        recentlyVisitedRecyclerView.addItemDecoration(spacingDecoration)

        // The start page lists the latest visits (from the first page) whenever its view is created;
        // later pages load on scroll.
        updateOnUiThread(false, onHistoryChange)
    }

    inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val position = layoutParams.viewLayoutPosition
            outRect.set(0, 0, 0, 0) // Standard zurücksetzen

            val itemCount = state.itemCount
            val firstItemIndex = 0

            // Only the view at adapter position 0 gets the top spacing, and an empty state
            // adds none.
            if (itemCount > 0 && parent.getChildAdapterPosition(view) == firstItemIndex) {
                outRect.set(0, spacing, 0, 0)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }


    var viewCache: HashMap<Any, Any>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
