/*
 * Shows the list of downloads in a RecyclerView, with a separate layout for the empty case. Views
 * are bound in onViewCreated after dependency injection. loadDownloads then reads all download
 * items on the io scheduler and passes the result on the main thread to DownloadsLoadedConsumer.
 * Each reload disposes the previous load. onPause disposes both subscriptions and destroys the
 * adapter's ads.
 */
package app.ui.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.db.DownloadDao
import app.home.list.DownloadListAdapter
import app.browser.base.core.preferences.UserPreferences
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.proxy.dialog.showListDialog
import app.proxy.dialog.DialogItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DownloadsFragment : Fragment() {

    @Inject lateinit var userPreferences: UserPreferences

    internal lateinit var downloadsRecyclerView: RecyclerView
    internal lateinit var noDownloadsLayout: LinearLayout

    /**
     * Disposed in onPause together with loadDisposable.
     */
    internal var downloadsDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null
    internal var downloadsAdapter: DownloadListAdapter? = null

    /**
     * A single io scheduler; the DAO query runs on it, off the main thread.
     */
    private val ioScheduler = Schedulers.io()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_downloads, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must run before anything reads userPreferences.
        BrowserApp.appComponent.inject(this)

        downloadsRecyclerView = view.findViewById(R.id.downloads_recycler_view)
        downloadsRecyclerView.layoutManager = LinearLayoutManager(context)
        noDownloadsLayout = view.findViewById(R.id.no_downloads_layout)
    }

    fun showDeleteAllDownloadsDialog() {
        // activity!! throws if the fragment is not attached, so call this only while attached. The
        // one item runs DeleteAllDownloadsFunction, and a cancel goes to
        // DeleteAllDialogCancelFunction.
        showListDialog(activity!!, R.string.action_downloads,
                arrayOf(DialogItem(R.string.dialog_delete_all_downloads,
                        onClick = DeleteAllDownloadsFunction(this))),
                DeleteAllDialogCancelFunction)
    }

    /**
     * The returned disposable is kept in loadDisposable, so the lint warning about an unused
     * result does not apply.
     */
    @SuppressLint("CheckResult")
    fun loadDownloads() {
        // Without a context, meaning the fragment is detached, nothing is loaded.
        val context = context ?: return

        // Disposing the earlier load first stops an older result from arriving after a newer one.
        loadDisposable?.dispose()

        loadDisposable = DownloadDao.instance.getAllItems(context)
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadsLoadedConsumer(this))
    }

    override fun onPause() {
        super.onPause()

        downloadsDisposable?.dispose()
        loadDisposable?.dispose()
        // Null-safe, since downloadsAdapter stays null until something assigns it.
        downloadsAdapter?.destroyAds()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
