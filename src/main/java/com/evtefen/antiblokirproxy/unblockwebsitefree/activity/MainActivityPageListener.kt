package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import androidx.viewpager.widget.ViewPager

/**
 * Follows MainActivity's pages: the bottom bar belongs to the browser page (page 0), and the
 * current tab is paused while the bookmarks page is in front.
 */
class MainActivityPageListener(private val activity: MainActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Page 0 is the browser page. Every other page hides the bar.
        if (position == 0) {
            activity.showBottomBar()
            activity.onDismiss()
        } else {
            activity.hideBottomBar()
            // Paused so the tab does not keep running behind the other page.
            activity.pauseCurrentTab()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
