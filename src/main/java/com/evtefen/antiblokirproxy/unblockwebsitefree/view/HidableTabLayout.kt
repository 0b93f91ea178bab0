/*
 * Collapses a TabLayout to zero height and restores it to the tab_layout_height dimension, with a
 * lock that keeps it collapsed.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.common.ui.extensions.dimenPixels
import app.common.ui.extensions.setViewHeight

class HidableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {
    /**
     * Lets repeated hide or show calls skip resizing when the state is already right.
     */
    private var hidden: Boolean = false
    private val tabLayoutHeight: Int
    /**
     * While set, [show] leaves the TabLayout hidden.
     */
    var lock: Boolean = false

    init {
        tabLayoutHeight = context.dimenPixels(R.dimen.tab_layout_height)
    }

    fun hide() {
        if (!hidden) {
            hidden = true
            // The height is set to 0, so the view stays in the layout but takes no space.
            setViewHeight(this, 0)
        }
    }

    fun show() {
        // While locked, hidden stays true, so a later show after the lock is cleared still
        // restores the height.
        if (hidden && !lock) {
            hidden = false
            setViewHeight(this, tabLayoutHeight)
        }
    }
}
