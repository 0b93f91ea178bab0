/*
 * Shows browsing history in a RecyclerView and loads it in pages of up to 10 items, using
 * lastVisitTime as the cursor between pages. Subclasses supply the adapter through the abstract
 * hooks, and this class decides when to create the adapter and when to append to it. loadNextPatch
 * queries HistoryManager on the io scheduler and handles the result on the main thread. A result
 * either shows the empty state, when no adapter exists yet, or fills the list and advances the
 * cursor. updateOnUiThread rebuilds the list from the newest entry, and removing an item uses it.
 * onViewCreated must run before any load, because loading touches the lateinit views.
 */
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
import app.proxy.dialog.DialogItem
import app.proxy.dialog.showListDialog
import project.browser.core.main.utils.ActivityLauncher
import project.browser.core.main.utils.ShareUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import unnamed.HistoryItemLoader
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

abstract class BaseHistoryFragment : Fragment() {

    /**
     * Holds the running page query; it is disposed before each new query, so at most one query's
     * results reach the views.
     */
    var loadDisposable: Disposable? = null
    /**
     * Paging cursor: the visit time of the last item loaded; null means start from the newest
     * entry.
     */
    var lastVisitTime: Long? = null
    /**
     * Disposed in onDestroy together with loadDisposable.
     */
    var pendingDisposable: Disposable? = null
    /**
     * Stores the last flag given to updateOnUiThread, so onHistoryItemRemoved can reload with the
     * same mode.
     */
    var loadingMore = false
    private var viewCache: HashMap<Any, Any>? = null
    val ioScheduler: Scheduler = Schedulers.io()
    lateinit var recentlyVisitedRecyclerView: RecyclerView
    lateinit var noHistoryLayout: LinearLayout
    /**
     * Must be assigned before onHistoryItemRemoved runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onHistoryChange: (Boolean) -> Unit
    lateinit var onItemClicked: (HistoryItem, Int) -> Unit

    override fun onDestroy() {
        super.onDestroy()
        // Cancels an in-flight query so its callback cannot touch views after the fragment is
        // destroyed.
        this.loadDisposable?.dispose()
        this.pendingDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    open fun clearViewCache() {
        this.viewCache?.clear()
    }

    /**
     * Reloads the whole list from the newest entry and passes onHistoryChange whether any history
     * remains.
     */
    internal fun onHistoryItemRemoved() {
        updateOnUiThread(this.loadingMore) { onHistoryChange(it) }
    }

    abstract fun updateAdapter(items: ArrayList<HistoryItem>)

    abstract fun releaseAdapter()

    abstract fun createAdapter(
        items: ArrayList<HistoryItem>,
        isLoadingMore: Boolean
    ): RecyclerView.Adapter<*>

    abstract fun getAdapter(): RecyclerView.Adapter<*>?

    abstract fun showEmptyState()

    /**
     * Does nothing while the fragment has no activity. The steps run in a fixed order: clear the
     * cursor, then detach and release the adapter, then load. Releasing first makes getAdapter
     * return null, so an empty result shows the empty state and a non-empty result builds a fresh
     * adapter instead of appending. onComplete receives true if items were found and false if none
     * were.
     */
    fun updateOnUiThread(isLoadingMore: Boolean, onComplete: (Boolean) -> Unit) {
        this.loadingMore = isLoadingMore
        this.activity?.runOnUiThread {
            this.lastVisitTime = null
            this.recentlyVisitedRecyclerView.adapter = null
            this.releaseAdapter()
            this.loadDisposable?.dispose()
            this.loadNextPatch(null, isLoadingMore, onComplete)
        }
    }

    /**
     * hasMoreCallback gets true only for a full page: 10 items give true, 7 give false.
     * resultCallback reports whether the page was non-empty, but it is not called for an empty
     * page while an adapter already exists.
     */
    fun loadNextPatch(
        hasMoreCallback: ((Boolean) -> Unit)?,
        isLoadingMore: Boolean,
        resultCallback: ((Boolean) -> Unit)? = null
    ) {
        this.activity?.let { activity ->
            d.d.c.a.p.a(activity)
            this.loadDisposable?.dispose()
            // Requests a page of up to 10 items visited before lastVisitTime
            this.loadDisposable = HistoryManager.instance
                .queryBefore(activity, 10, this.lastVisitTime)
                .subscribeOn(this.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<HistoryItem>> { historyItems ->
                    hasMoreCallback?.invoke(historyItems.size >= 10)
                    // An empty page with an adapter already present means paging has run out, so
                    // the list is left unchanged.
                    if (historyItems.isEmpty()) {
                        if (this.getAdapter() == null) {
                            showEmptyState()
                            resultCallback?.invoke(false)
                        }
                    } else {
                        resultCallback?.invoke(true)
                        // The last item's time becomes the cursor for the next queryBefore call.
                        this.lastVisitTime =
                                historyItems[historyItems.size - 1].time
                        setHistoryItems(ArrayList(historyItems), isLoadingMore)
                        this.noHistoryLayout.visibility = View.GONE
                        this.recentlyVisitedRecyclerView.visibility = View.VISIBLE
                    }
                })
        }
    }

    /**
     * Appends to the existing adapter if there is one, otherwise installs a new one. It is ignored
     * once the fragment is detached.
     */
    fun setHistoryItems(items: ArrayList<HistoryItem>, isLoadingMore: Boolean) {
        if (this.activity != null) {
            if (this.getAdapter() != null) {
                updateAdapter(items)
            } else {
                this.recentlyVisitedRecyclerView.adapter = createAdapter(items, isLoadingMore)
            }
        }
    }

    /**
     * Builds the long-press menu for one entry. Share and copy link act inline. The other three
     * actions go to HistoryItemLoader, each with its own integer selector.
     */
    fun showItemMenu(historyItem: HistoryItem) {
        this.activity?.let { activity ->
            val openNewTab = DialogItem(
                R.string.dialog_open_new_tab,
                true,
                HistoryItemLoader(0, this, historyItem)
            )
            val openBackgroundTab = DialogItem(
                R.string.dialog_open_background_tab,
                true,
                HistoryItemLoader(1, this, historyItem)
            )
            val share = DialogItem(
                R.string.action_share,
                true
            ) { ShareUtils.share(activity, historyItem.url, null) }
            val copyLink = DialogItem(
                R.string.dialog_copy_link,
                true
            ) { ActivityLauncher.copyLink(activity, historyItem.url) }
            val removeFromHistory = DialogItem(
                R.string.dialog_remove_from_history,
                true,
                HistoryItemLoader(2, this, historyItem)
            )
            showListDialog(
                activity,
                R.string.action_history,
                arrayOf(openNewTab, openBackgroundTab, share, copyLink, removeFromHistory)
            ) { }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    /**
     * Binds the lateinit views that the load and empty-state paths rely on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recentlyVisitedRecyclerView =
                view.findViewById(R.id.recently_visited_recycler_view) as RecyclerView
        this.recentlyVisitedRecyclerView.layoutManager = LinearLayoutManager(this.context)
        this.noHistoryLayout = view.findViewById(R.id.no_history_layout) as LinearLayout
    }
}
