/*
 * A more-options item with a checked state that recolors it. The constructor inflates
 * more_option_button, looks up title, image and icon background through getCachedView, and applies
 * the MoreOptionButton styleable attributes. Setting isChecked switches the image tint and title
 * color between the blue accent and theme colors and sets the image opacity. setEnabled and
 * isChecked both write the image alpha, so whichever runs last decides it.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view.moreoptions

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.browser.core.main.Styleables
import app.ui.ids.ViewIds
import app.utils.ThemeUtils
import com.evtefen.antiblokirproxy.unblockwebsitefree.R

class MoreOptionCheckBox : RelativeLayout {

    val titleView: TextView
    val imageView: AppCompatImageView
    val iconBackground: View

    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        LayoutInflater.from(context).inflate(R.layout.more_option_button, this, true)

        titleView = getCachedView(ViewIds.more_option_title) as TextView
        imageView = getCachedView(ViewIds.more_option_image) as AppCompatImageView
        imageView.setColorFilter(ThemeUtils.resolveColor(context, android.R.attr.textColor),
                android.graphics.PorterDuff.Mode.SRC_IN)
        // Throws if the layout has no icon_background view. The two casts above also throw when a
        // view is missing.
        iconBackground = getCachedView(ViewIds.icon_background)!!

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                    attrs, Styleables.MoreOptionButton, 0, 0)
            // Styleable index 2 holds the title text, 3 the text color, 1 the image resource and 0
            // the icon background.
            titleView.text = a.getString(2)
            val color = a.getColor(3, -1)
            if (color != -1 && titleView.currentTextColor != color) {
                imageView.setColorFilter(ContextCompat.getColor(context, R.color.blue_accent_color), PorterDuff.Mode.SRC_IN)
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
            // Recycled only after all reads are done.
            a.recycle()
        }
    }

    override fun setEnabled(enabled: kotlin.Boolean) {
        super.setEnabled(enabled)
        imageView.alpha = if (enabled) 1f else 0.15f
        // Only setEnabled changes the title's alpha. isChecked changes only the image's alpha.
        titleView.alpha = imageView.alpha
    }

    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        // A null result is cached, but it is looked up again on the next call.
        if (v == null) {
            v = this.findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    var isChecked: kotlin.Boolean = false
        set(checked) {
        // Checked gives the image and title the accent color at full opacity. Unchecked gives the
        // image the theme text color at half opacity and the title light50TextColor. The initial
        // false value does not run this setter, so a new view keeps the constructor's colors until
        // isChecked is assigned.
        field = checked
        if (checked) {
            imageView.setColorFilter(ContextCompat.getColor(this.context, R.color.blue_accent_color), PorterDuff.Mode.SRC_IN)
            titleView.setTextColor(ContextCompat.getColor(this.context, R.color.blue_accent_color))
            imageView.alpha = 1f
        } else {
            imageView.setColorFilter(ThemeUtils.resolveColor(context, android.R.attr.textColor),
                    PorterDuff.Mode.SRC_IN)
            titleView.setTextColor(ThemeUtils.resolveColor(this.context, R.attr.light50TextColor))
            imageView.alpha = 0.5f
        }
    }

}
