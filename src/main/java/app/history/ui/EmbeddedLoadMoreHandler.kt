/*
 * Adapts a fragment to a load-more callback by calling loadNextPatch with the given hasMore
 * callback.
 */
package app.history.ui

import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.history.EmbeddedHistoryFragment

class EmbeddedLoadMoreHandler(
    private val fragment: EmbeddedHistoryFragment,
    private val isLoadingMore: Boolean
) : ((Boolean) -> Unit) -> Unit
{
    override fun invoke(hasMore: (Boolean) -> Unit) {
        this.fragment.loadNextPatch(hasMore, this.isLoadingMore)
    }
}
