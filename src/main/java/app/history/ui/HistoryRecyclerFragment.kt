/*
 * Concrete history list backed by a HistoryAdapter. createAdapter stores the adapter and routes
 * its load-more requests back to loadNextPatch, and later pages arrive through updateAdapter.
 * destroyAds is called both when the adapter is released and when the fragment is destroyed.
 */
package app.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.search.list.HistoryAdapter
import unnamed.HistoryItemHandler

class HistoryRecyclerFragment : BaseHistoryFragment() {

    private var itemViewCache: HashMap<Any, Any>? = null
    private var historyAdapter: HistoryAdapter? = null

    override fun onDestroy() {
        this.historyAdapter?.destroyAds()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.itemViewCache?.clear()
    }

    override fun clearViewCache() {
        this.itemViewCache?.clear()
    }

    /**
     * Rows inserted equal new group headers plus the new items. Example: 12 rows and 2 groups
     * before, then a 10-item page adding 1 group gives 11 rows. These start at row 12, or at row
     * 11 when showProgress is set.
     */
    override fun updateAdapter(items: ArrayList<HistoryItem>) {
        val adapter = this.historyAdapter
        if (adapter != null) {
            val prevItemCount = adapter.itemCount
            val prevGroupCount = adapter.groups.keys.size
            adapter.loadItems(items)
            adapter.recalculateItemCount()
            val addedCount = adapter.groups.keys.size - prevGroupCount + items.size
            if (adapter.showProgress) {
                adapter.notifyItemRangeInserted(prevItemCount - 1, addedCount)
            } else {
                adapter.notifyItemRangeInserted(prevItemCount, addedCount)
            }
        }
    }

    override fun createAdapter(
        items: ArrayList<HistoryItem>,
        isLoadingMore: Boolean
    ): RecyclerView.Adapter<*> {
        // The adapter's load-more lambda calls loadNextPatch without a resultCallback, so paging
        // past the first page never reports empty or non-empty.
        HistoryAdapter(
            this.activity!!,
            items,
            true,
            HistoryItemHandler(0, this),
            HistoryItemHandler(1, this),
            { hasMore ->
                this.loadNextPatch(hasMore, isLoadingMore)
            }
        ).apply {
            this@HistoryRecyclerFragment.historyAdapter = this
        }
        // The field was assigned in apply just above.
        return this.historyAdapter!!
    }

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return this.historyAdapter
    }

    /**
     * Nulling the field makes getAdapter return null, so the next page creates a new adapter.
     */
    override fun releaseAdapter() {
        this.historyAdapter?.destroyAds()
        this.historyAdapter = null
    }

    override fun showEmptyState() {
        this.recentlyVisitedRecyclerView.visibility = View.GONE
        this.noHistoryLayout.visibility = View.VISIBLE
    }
}
