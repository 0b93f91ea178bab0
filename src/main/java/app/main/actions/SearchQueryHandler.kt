/*
 * Records a find-in-page query in the current tab's search store when there is one, then starts
 * the search; empty queries are ignored.
 */
package app.main.actions

class SearchQueryHandler(private val host: MainMenuHandler) : (String) -> Unit {
    override fun invoke(query: String) {
        if (query.isNotEmpty()) {
            host.activity.tabPagerAdapter.currentPage.currentTab?.searchModel?.searchStore?.addSearch(query)
            host.activity.findInPageControl.searchQuery = query
            host.activity.findInPageControl.startSearch()
        }
    }
}
