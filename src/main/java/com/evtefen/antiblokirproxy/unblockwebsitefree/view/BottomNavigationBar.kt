/*
 * Wraps the browser's bottom bar. The constructor inflates layout_navigation_bar into this
 * LinearLayout and looks up its buttons; callers then wire click listeners and enable or disable
 * buttons as navigation allows. show and hide restore or collapse the bar's height through
 * ViewResizer, and the hidden flag makes repeated calls do nothing. Callers set the tab count and
 * the incognito tint as state changes.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import app.view.util.ViewResizer
import app.ui.ids.ViewIds

class BottomNavigationBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var backButton: TintableImageButton
    private var forwardButton: TintableImageButton
    private var homeButton: TintableImageButton
    private var tabsCountText: TextView
    private var tabButtonLayout: FrameLayout
    private var moreButton: TintableImageButton
    private var tabsBackground: TintableImageButton

    /**
     * The bar starts visible, so show does nothing until hide has run.
     */
    private var hidden = false


    init {
        // attachToRoot true puts the layout's views under this bar, which is why findViewById on
        // it finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar, this, true)

        backButton = findViewById(ViewIds.back_button)
        forwardButton = findViewById(ViewIds.forward_button)
        homeButton = findViewById(ViewIds.home_button)
        // The id named tabs_button is a TextView holding the tab count, not a button.
        tabsCountText = findViewById(ViewIds.tabs_button)
        tabButtonLayout = findViewById(ViewIds.tab_button_layout)
        moreButton = findViewById(ViewIds.more_button)
        tabsBackground = findViewById(ViewIds.tabs_background)


        // Back, forward and home stay off until a caller enables them through the setters below.
        backButton.isEnabled = false
        forwardButton.isEnabled = false
        homeButton.isEnabled = false
    }

    fun tintIcons(isIncognito: Boolean) {
        // Only incognito applies a tint. A call with false leaves any earlier tint on the more and
        // tabs icons.
        if (isIncognito) {
            val iconTint = ContextCompat.getColor(context, R.color.dark_navigation_bar_icon_tint)
            val tintBitmapFilter = PorterDuffColorFilter(iconTint, PorterDuff.Mode.SRC_IN)
            moreButton.colorFilter = tintBitmapFilter
            tabsBackground.colorFilter = tintBitmapFilter
        }
    }

    fun show() {
        if (hidden) {
            // Restores the full height from the bottom_navigation_bar_height dimension.
            val height = context.resources.getDimensionPixelSize(R.dimen.bottom_navigation_bar_height)
            ViewResizer.resize(this, height)
            hidden = false
        }
    }

    fun setBackButtonEnabled(enabled: Boolean) {
        backButton.isEnabled = enabled
    }

    fun setForwardButtonEnabled(enabled: Boolean) {
        forwardButton.isEnabled = enabled
    }

    fun setHomeButtonEnabled(enabled: Boolean) {
        homeButton.isEnabled = enabled
    }

    fun setOnBackClickListener(listener: View.OnClickListener) {
        backButton.setOnClickListener(listener)
    }

    fun setOnForwardClickListener(listener: View.OnClickListener) {
        forwardButton.setOnClickListener(listener)
    }

    fun setOnHomeClickListener(listener: View.OnClickListener) {
        homeButton.setOnClickListener(listener)
    }

    fun setOnTabsClickListener(listener: View.OnClickListener) {
        tabButtonLayout.setOnClickListener(listener)
    }

    fun setOnMenuClickListener(listener: View.OnClickListener) {
        moreButton.setOnClickListener(listener)
    }

    fun setTabNumber(number: Int) {
        // A count of 0 or less shows an empty label, so 3 shows "3" and 0 shows nothing.
        if (number > 0) {
            tabsCountText.text = number.toString()
        } else {
            tabsCountText.text = ""
        }
    }

    fun hide() {
        if (!hidden) {
            ViewResizer.resize(this, 0)
            hidden = true
        }
    }
}
