package com.evtefen.antiblokirproxy.unblockwebsitefree.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.base.core.activity.BaseActivity
import app.history.BookmarkDao
import app.history.ui.HistoryItem
import app.home.list.TabListAdapter
import app.ui.history.HistoryFragment
import app.ui.history.HistoryItemLongPressFunction
import app.ui.history.HistoryItemSuccessConsumer
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.BookmarkActionListener
import io.reactivex.Single

/**
 * The bookmarks, newest first (page 1 of the main pager and the bookmarks sheet). A tap opens a
 * bookmark in the current tab or a folder's entries; back (MainActivity) returns to the root.
 */
class BookmarksFragment : HistoryFragment() {

    /** The folder shown: null is the root. */
    class UiModel {
        var currentFolder: String? = null
    }

    /**
     * Kept on the fragment, not the view, so the open folder survives a rebuilt view;
     * onViewCreated loads it again.
     */
    val uiModel = UiModel()

    /** Where the bookmark events go (opening an entry, a deletion). */
    var bookmarkActionListener: BookmarkActionListener? = null
        set(value) {
            // The same listener also becomes the base list's listener, so the base actions reach
            // it as well.
            field = value
            listener = value
        }

    internal var bookmarkAdapter: TabListAdapter? = null

    /** The root list's first visible row when a folder was opened; back scrolls there again. */
    var scrollIndex = 0

    /**
     * Views by id for the current view only; cleared in onDestroyView. A view that is not found is
     * cached as null, and getOrPut looks it up again on each call.
     */
    private val viewCache = HashMap<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bookmarks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        bookmarkAdapter = TabListAdapter(
            activity,
            HistoryItemLongPressFunction(this),
            this::selectItem,
            this::deleteItem,
            (activity as? BaseActivity)?.isDarkTheme() ?: false
        )
        // Unchecked cast: the layout must hold bookmark_list_view as a RecyclerView.
        val list = findCachedViewById(R.id.bookmark_list_view) as RecyclerView
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = bookmarkAdapter
        loadFolder(uiModel.currentFolder)
    }

    /** Bookmarks added elsewhere (the star, the sheet) show when the page comes back. */
    override fun onResume() {
        super.onResume()
        loadFolder(uiModel.currentFolder)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bookmarkAdapter = null
        viewCache.clear()
    }

    /** Shows the entries of [folder] (null: the root). */
    fun loadFolder(folder: String?) {
        uiModel.currentFolder = folder
        // Before the view exists, only the folder is remembered; onViewCreated loads it.
        val adapter = bookmarkAdapter ?: return
        // Copied into a new list, since removeItem edits the adapter's items in place.
        adapter.items = ArrayList(BookmarkDao.instance.getFolder(folder))
        adapter.notifyDataSetChanged()
        findCachedViewById(R.id.no_bookmark_layout)?.visibility =
            if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A bookmark changed (added or removed elsewhere): the folder shown is read again. */
    fun bookmarkChanged(item: HistoryItem) {
        loadFolder(uiModel.currentFolder)
    }

    /** A folder opens its entries; a bookmark opens in the current tab. */
    override fun selectItem(item: HistoryItem) {
        if (item.isFolder) {
            val list = findCachedViewById(R.id.bookmark_list_view) as? RecyclerView
            // Remembered so back can return to this row; 0 when the list cannot tell.
            scrollIndex = (list?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            // Folders are opened by their title.
            loadFolder(item.title)
        } else {
            super.selectItem(item)
        }
    }

    override fun deleteItem(item: HistoryItem) {
        // With no scheduler given, the removal runs on the calling thread when subscribed; its
        // result goes to HistoryItemSuccessConsumer.
        Single.fromCallable { BookmarkDao.instance.remove(item) }
            .subscribe(HistoryItemSuccessConsumer(this, item))
        // The listener is told at once and does not wait for the removal's result.
        bookmarkActionListener?.onBookmarkDeleted(item)
    }

    override fun removeItem(item: HistoryItem) {
        val adapter = bookmarkAdapter ?: return
        // An item not in the list leaves the list unchanged; the empty-state view is updated
        // either way.
        val index = adapter.items.indexOf(item)
        if (index >= 0) {
            adapter.items.removeAt(index)
            adapter.notifyDataSetChanged()
        }
        findCachedViewById(R.id.no_bookmark_layout)?.visibility =
            if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    fun findCachedViewById(id: Int): View? {
        val root = view ?: return null
        return viewCache.getOrPut(id) { root.findViewById(id) }
    }
}
