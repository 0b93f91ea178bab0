/*
 * An image button that recolours its drawable from a ColorStateList read from the
 * TintableImageButton styleable, following the button's drawable state.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.browser.core.main.Styleables

class TintableImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    var tintList: ColorStateList? = null

    init {
        val attribs = context.obtainStyledAttributes(attrs, Styleables.TintableImageButton, defStyleAttr, 0)
        // Index 0 is the first attribute of the styleable; the result is null when that attribute
        // is not set.
        tintList = attribs.getColorStateList(0)
        // The TypedArray has to be recycled once it has been read.
        attribs.recycle()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Null or non-stateful lists are skipped, so this method never tints with them.
        if (tintList?.isStateful == true) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour. When no state
            // matches, the default 0 gives transparent.
            tintList?.let { setColorFilter(it.getColorForState(drawableState, 0), PorterDuff.Mode.SRC_IN) }
        }
    }
}
