package app.ui.history

import app.download.db.DownloadDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The confirmed "delete all downloads": clears the downloads database, then reloads the list.
 */
class DeleteAllDownloadsFunction(private val fragment: DownloadsFragment) : () -> Unit {

    override fun invoke() {
        // The earlier task is disposed first, so it cannot update the list after this one does.
        fragment.downloadsDisposable?.dispose()
        fragment.downloadsDisposable = DownloadDao.instance.clearAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { fragment.loadDownloads() }
    }
}
