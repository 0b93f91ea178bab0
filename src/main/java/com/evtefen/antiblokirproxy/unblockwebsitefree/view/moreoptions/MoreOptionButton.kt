/*
 * Builds a labelled icon button from the more_option_button layout and fills it from XML
 * attributes. The three-argument constructor inflates the layout into this view and finds the
 * title, image and icon background through getCachedView. It then tints the image with the theme
 * text color and applies whatever title, text color, image and background the attributes give.
 * setEnabled dims both image and title together.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.moreoptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.browser.core.main.Styleables
import app.ui.ids.ViewIds
import app.utils.ThemeUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

class MoreOptionButton : RelativeLayout {

    val titleView: TextView
    val imageView: AppCompatImageView
    val iconBackground: View

    /**
     * Created on first use by getCachedView. It maps view ids to their lookup results.
     */
    private var viewCache: HashMap<Int, View?>? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        // Inflation must come first, because the lookups below search the children it adds.
        LayoutInflater.from(context).inflate(R.layout.more_option_button, this, true)

        titleView = getCachedView(ViewIds.more_option_title) as TextView
        imageView = getCachedView(ViewIds.more_option_image) as AppCompatImageView
        imageView.setColorFilter(ThemeUtils.resolveColor(context, android.R.attr.textColor), android.graphics.PorterDuff.Mode.SRC_IN)
        // Throws if the layout has no icon_background view. The two casts above also throw on a
        // missing view.
        iconBackground = getCachedView(ViewIds.icon_background)!!

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                    attrs, Styleables.MoreOptionButton, 0, 0)
            titleView.text = a.getString(2)
            // -1 means the color is unset, so an attribute equal to -1 (opaque white, 0xFFFFFFFF)
            // is ignored as well. A color is applied only when it differs from the current one.
            val color = a.getColor(3, -1)
            if (color != -1 && titleView.currentTextColor != color) {
                titleView.setTextColor(color)
            }

            val resId = a.getResourceId(1, -1)
            if (resId > -1) {
                imageView.setImageResource(resId)
            }

            val bgId = a.getResourceId(0, -1)
            if (bgId > -1) {
                iconBackground.setBackgroundResource(bgId)
            }
            // The TypedArray is recycled once all four reads are done.
            a.recycle()
        }
    }

    override fun setEnabled(enabled: kotlin.Boolean) {
        super.setEnabled(enabled)
        // When disabled, image and title drop to 15% opacity. When enabled, both return to full
        // opacity.
        imageView.alpha = if (enabled) 1f else 0.15f
        titleView.alpha = imageView.alpha
    }

    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored, but the check below still repeats findViewById on each call
        // until the view is found.
        var v = viewCache!![id]
        if (v == null) {
            v = this.findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

}
