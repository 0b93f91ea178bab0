package app.history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryManager
import app.database.HistoryItem
import app.proxy.dialog.ActionDialog
import app.proxy.dialog.DialogAction
import app.utils.ActivityLauncher
import app.utils.ShareUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import unnamed.HistoryItemLoader

/**
 * Base for paged history lists: pages of up to 10 items are fetched newest-first, with
 * lastVisitTime as the cursor, and handed to a subclass adapter.
 */
abstract class BaseHistoryFragment : Fragment() {

    var loadDisposable: g.d.b.b_2? = null
    /**
     * Paging cursor: the lastVisit of the last item loaded; null means start from the newest
     * entry.
     */
    var lastVisitTime: Long? = null
    var pendingDisposable: g.d.b.b_2? = null
    var loadingMore = false
    private var viewCache: HashMap<Any, Any>? = null
    private val ioScheduler: g.d.o = g.d.h.b_2.a()
    lateinit var recentlyVisitedRecyclerView: RecyclerView
    lateinit var noHistoryLayout: LinearLayout
    lateinit var onHistoryChange: (Boolean) -> Unit
    lateinit var onItemClicked: (HistoryItem, Int) -> Unit

    /**
     * Disposes both subscriptions so a pending query cannot call back into a destroyed view.
     */
    override fun O() {
        super.O()
        this.loadDisposable?.b()
        this.pendingDisposable?.b()
    }

    override fun Q() {
        super.Q()
        this.clearViewCache()
    }

    open fun clearViewCache() {
        this.viewCache?.clear()
    }

    /**
     * Reloads the whole list from the first page after an item is removed, keeping the current
     * loadingMore flag.
     */
    internal fun onHistoryItemRemoved() {
        updateOnUiThread(this.loadingMore) { onHistoryChange(it) }
    }

    abstract fun updateAdapter(items: ArrayList<HistoryItem>)

    abstract fun releaseAdapter()

    abstract fun createAdapter(
        items: ArrayList<HistoryItem>,
        isLoadingMore: Boolean
    ): RecyclerView.a_2<in RecyclerView.v>

    abstract fun getAdapter(): RecyclerView.a_2<in RecyclerView.v>?

    abstract fun showEmptyState()

    /**
     * Full reset on the UI thread: clearing the cursor, detaching and releasing the adapter, then
     * cancelling the running load before refetching the first page.
     */
    fun updateOnUiThread(isLoadingMore: Boolean, onComplete: (Boolean) -> Unit) {
        this.loadingMore = isLoadingMore
        this.e()?.runOnUiThread {
            this.lastVisitTime = null
            // Detached before release so the list never binds against an adapter being torn down.
            this.recentlyVisitedRecyclerView.adapter = null
            this.releaseAdapter()
            this.loadDisposable?.b()
            this.loadNextPatch(null, isLoadingMore, onComplete)
        }
    }

    fun loadNextPatch(
        hasMoreCallback: ((Boolean) -> Unit)?,
        isLoadingMore: Boolean,
        resultCallback: ((Boolean) -> Unit)? = null
    ) {
        this.e()?.let { activity ->
            d.d.c.a.p.a(activity)
            // Cancels any earlier page request so two pages cannot arrive out of order and skew
            // the cursor.
            this.loadDisposable?.b()
            // Requests a page of up to 10 items visited before lastVisitTime
            this.loadDisposable = HistoryManager.getInstance()
                .queryBefore(this.e()!!, 10, this.lastVisitTime)
                .b(this.ioScheduler)
                .a(g.d.a.a.b_2.a())
                .c(g.d.d.b_2<List<HistoryItem>> { historyItems ->
                    hasMoreCallback?.invoke(historyItems.size >= 10)
                    // An empty page shows the empty state only when nothing is loaded yet; an
                    // empty later page just ends paging.
                    if (historyItems.isNullOrEmpty()) {
                        // Only with no adapter is the list truly empty; otherwise earlier pages
                        // stay visible.
                        if (this.getAdapter() == null) {
                            showEmptyState()
                            resultCallback?.invoke(false)
                        }
                    } else {
                        resultCallback?.invoke(true)
                        // Advances the cursor to the oldest item of this page; with a full page of
                        // 10, the next query starts before the tenth item.
                        this.lastVisitTime =
                                (historyItems as List<HistoryItem>)[historyItems.size - 1].lastVisit
                        setHistoryItems(ArrayList(historyItems), isLoadingMore)
                        this.noHistoryLayout.visibility = View.GONE
                        this.recentlyVisitedRecyclerView.visibility = View.VISIBLE
                    }
                })
        }
    }

    fun setHistoryItems(items: ArrayList<HistoryItem>, isLoadingMore: Boolean) {
        if (this.e() != null) {
            // Later pages go into the existing adapter; the first page creates it.
            if (this.getAdapter() != null) {
                updateAdapter(items)
            } else {
                this.recentlyVisitedRecyclerView.adapter = createAdapter(items, isLoadingMore)
            }
        }
    }

    fun showItemMenu(historyItem: HistoryItem) {
        this.e()?.let { activity ->
            val dialogAction0 = DialogAction(
                R.string.dialog_open_new_tab,
                false,
                HistoryItemLoader(0, this, historyItem)
            )
            val dialogAction1 = DialogAction(
                R.string.dialog_open_background_tab,
                false,
                HistoryItemLoader(1, this, historyItem)
            )
            val dialogAction2 = DialogAction(
                R.string.action_share,
                false
            ) { ShareUtils.share(activity, historyItem.url, null) }
            val dialogAction3 = DialogAction(
                R.string.dialog_copy_link,
                false
            ) { ActivityLauncher.copyLink(activity, historyItem.url) }
            val dialogAction4 = DialogAction(
                R.string.dialog_remove_from_history,
                false,
                HistoryItemLoader(2, this, historyItem)
            )
            ActionDialog.show(
                activity,
                R.string.action_history,
                arrayOf(dialogAction0, dialogAction1, dialogAction2, dialogAction3, dialogAction4)
            ) { }
        }
    }

    override fun a(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun a(view: View, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)
        this.recentlyVisitedRecyclerView =
                view.findViewById(R.id.recently_visited_recycler_view) as RecyclerView
        this.recentlyVisitedRecyclerView.layoutManager = LinearLayoutManager(this.l())
        this.noHistoryLayout = view.findViewById(R.id.no_history_layout) as LinearLayout
    }
}
