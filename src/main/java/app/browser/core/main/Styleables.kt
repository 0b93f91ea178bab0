package app.browser.core.main

import com.evtefen.antiblokirproxy.unblockwebsitefree.R

/** The styleable attribute arrays of the app's custom views (declared in res/values/attrs.xml). */
object Styleables {
    /** Index 0: the tint colour list of the button's image. */
    @JvmField
    val TintableImageButton: IntArray = R.styleable.TintableImageButton

    /** Indexes: 0 icon background, 1 image, 2 title, 3 title colour. */
    @JvmField
    val MoreOptionButton: IntArray = R.styleable.MoreOptionButton
}
