package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

/**
 * Runs after the tab strip's first layout pass: selects the strip's tab of the page shown and
 * draws its indicator there.
 */
class TabLayoutSetupTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        val position = activity.viewPager.currentItem
        activity.tabLayout.getTabAt(position)?.select()
        // An offset of 0 puts the indicator fully on that tab instead of between two tabs.
        activity.tabLayout.setScrollPosition(position, 0f, true)
        activity.refreshTabSelection()
    }
}
